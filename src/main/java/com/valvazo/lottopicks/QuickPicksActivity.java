/*
 * Runs a lottery quick-pick screen. It downloads a list of lottery specs, builds one number wheel
 * per drawn number with a lock toggle under each, and lets the user spin the unlocked wheels or
 * save the shown numbers. onCreate wires the views and listeners and starts the spec task.
 * onPostExecute receives either the spec list or the save reply, told apart by the static
 * FLAG_SPEC_REQUEST that is set just before each task runs. A spin reads the locked wheel values,
 * asks QuickPickHelper for the rest and moves each wheel from a background thread. A save checks
 * for repeats inside the pick, a 50-pick limit and the picks already stored in preferences, posts
 * JSON to the server and appends the pick locally once the reply status is "successful".
 */
package com.valvazo.lottopicks;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.valvazo.lottopicks.adapters.NumberwheelAdapter;
import com.valvazo.lottopicks.asynchtask.LotterySpecTask;
import com.valvazo.lottopicks.asynchtask.SaveNumbersToServerTask;
import com.valvazo.lottopicks.interfaces.AsynchTaskSeeker;
import com.valvazo.lottopicks.interfaces.SpringListener;
import com.valvazo.lottopicks.model.Color;
import com.valvazo.lottopicks.model.JSONSavePick;
import com.valvazo.lottopicks.model.LotteryPicks;
import com.valvazo.lottopicks.model.LotterySpec;
import com.valvazo.lottopicks.model.LottoURL;
import com.valvazo.lottopicks.utils.PrefUtils;
import com.valvazo.lottopicks.utils.QuickPickHelper;
import com.valvazo.lottopicks.utils.TextUtils;
import com.valvazo.lottopicks.widget.ActionBar;
import com.valvazo.lottopicks.widget.Header;
import com.valvazo.lottopicks.widget.LockView;
import com.valvazo.lottopicks.widget.MyToast;
import com.valvazo.lottopicks.widget.SpringView;
import com.valvazo.lottopicks.widget.SwitchView;
import com.valvazo.lottopicks.widget.TabBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickPicksActivity extends BaseActivity implements
		AsynchTaskSeeker, View.OnClickListener, SpringListener {

	/**
	 * Ids passed to showDialog for the progress, error and network dialogs.
	 */
	private static final int PRGRESS_DIALOG_ID = 0;

	private static final int ERROR_DIALOG_ID = 1;

	private static final int NETWORK_DIALOG_ID = 2;

	/**
	 * Position in list of the lottery on screen, not a lottery id. It is static, so every instance
	 * shares it, and it is reset each time the spec list arrives.
	 */
	private static int _currentlotteryId = 0;

	private LotterySpec lotterySpec;

	private ImageView imageViewPrev;

	private ImageView imageViewNext;

	/**
	 * LotterySpec entries from the spec task, in the order that the prev and next buttons walk
	 * through.
	 */
	private List list;

	/**
	 * Display width in pixels, read once in onCreate. It is compared against the density width
	 * thresholds to pick wheel heights, text sizes and width scaling.
	 */
	private static int SCREEN_WIDTH = 0;

	private TextView titleTextView;

	LayoutInflater inflater;

	private LinearLayout lockLayout;

	private LinearLayout wheelLayout;

	private Toast spinMessageToast;

	private LockView tempLockView;

	private int templockViewHeight;

	private Button spinButton;

	private ActionBar actionBar;

	private Dialog dialog;

	/**
	 * Tells onPostExecute which task finished: true for the spec download, false for the pick
	 * save.
	 */
	private static boolean FLAG_SPEC_REQUEST = true;

	/**
	 * Width kept beside the wheels for the spring view: 50 at or below the LDPI threshold,
	 * otherwise 65.
	 */
	private int springSize;

	/**
	 * True when the lottery has six or fewer wheels in total. The spring view is then added and
	 * the spin button hidden, and text sizes come from the first size table.
	 */
	boolean wheel_flag = false;

	SwitchView switchView;

	private OnWheelChangedListener changedListener;

	private OnWheelScrollListener scrolledListener;

	private ImageView infoImageView;

	private int _totalLocks = 0;

	/**
	 * Set when a wheel starts scrolling and cleared when one finishes. Next, prev, spin and save
	 * clicks are ignored while it is set.
	 */
	private boolean wheelScrolled = false;

	private SpringView springView;

	/**
	 * Positions of locked first-group wheels. The positions run from 0 to num_count minus one.
	 */
	private ArrayList<Integer> _lockedWheelId;

	/**
	 * Numbers on the locked first-group wheels, in the same order as _lockedWheelId.
	 */
	private ArrayList<Integer> _lockedWheelValues;

	/**
	 * Absolute positions of locked second-group wheels, so each is at least num_count.
	 */
	private ArrayList<Integer> _specialLockedId;

	/**
	 * Numbers on the locked second-group wheels, matching _specialLockedId.
	 */
	private ArrayList<Integer> _specialLockWheelValues;

	/**
	 * Wheels in display order: the num_count first-group wheels, then the second-group wheels.
	 */
	private WheelView wheeViews[];

	/**
	 * One lock per wheel, with the same index as wheeViews.
	 */
	private LockView lockViewArray[];

	private Gson gson;

	private int intent_lottery_id = 1;

	/**
	 * Full pick with first-group numbers followed by second-group numbers, so index i belongs to
	 * wheel i.
	 */
	private ArrayList<Integer> _globalPickArray;

	private ArrayList<Integer> _generalPickArray;

	private ArrayList<Integer> _specialPickArray;

	/**
	 * Locked wheel positions handed to QuickPickHelper.getPickString.
	 */
	private ArrayList<Integer> _globalLockList;

	private String _pickString;

	/**
	 * Stored picks for the current lottery, loaded by isLimitExceeds. hasNoduplicate and the local
	 * save both need this load to have run first.
	 */
	private LotteryPicks _lotteryPicks;

	private Button saveToMyNumbers;

	private MediaPlayer upMediaPlayer;

	private MediaPlayer downMediaPlayer;

	private int _currentSpinIndex = 0;

	private boolean SPINNING_ACTION = true;

	/**
	 * height is the wheel layout height, read when a lottery is chosen from the spec list. width
	 * is the per-wheel width set by calculateSize.
	 */
	private int height = 0, width = 0;

	private Header header;

	private TabBar tabBar;

	private PrefUtils prefUtils;

	/**
	 * Wheel layout width read in renderwheelLayout and reused to size the lock row.
	 */
	private int wheelLayoutWidth = 0;

	private float density;

	/**
	 * Flurry parameters. Both maps are cleared whenever a lottery is shown, so entries pile up
	 * across spins or saves on one lottery.
	 */
	private Map<String, String> spinMap = new HashMap<String, String>();

	private Map<String, String> savePickMap = new HashMap<String, String>();

	private LottoURL lottoURL;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String intent_Extra_String_id = getIntent().getExtras().getString(
				"LOTTERYID");
		String intent_Extra_String_name = getIntent().getExtras().getString(
				"LOTTERYNAME");

		// A missing or empty id falls back to lottery 1, and onPostExecute also falls back to the
		// first spec when no spec matches.
		if (intent_Extra_String_id != null
				&& TextUtils.notEmpty(intent_Extra_String_id)) {
			intent_lottery_id = Integer.parseInt(intent_Extra_String_id);
			Log.i(getClass().getSimpleName(), "lottery id=" + intent_lottery_id);
		} else {
			intent_lottery_id = 1;
			Log.i(getClass().getSimpleName(), "Default lottery id="
					+ intent_lottery_id);
		}
		prefUtils = PrefUtils.getInstance();
		setContentView(R.layout.quick_picks_gen);

		loadAdmobAd();

		header = (Header) findViewById(R.id.quick_picks_header);
		tabBar = header.getTabBar();
		tabBar.setIconHighLighted(1002);

		imageViewPrev = (ImageView) findViewById(R.id.quick_prevImageView);
		imageViewNext = (ImageView) findViewById(R.id.quick_nextImageView);

		titleTextView = (TextView) findViewById(R.id.quick_lottery_name);
		infoImageView = (ImageView) findViewById(R.id.infoTextView);
		infoImageView.setOnClickListener(this);
		titleTextView.setText(intent_Extra_String_name);
		inflater = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		lockLayout = (LinearLayout) findViewById(R.id.quick_lock_layout);
		wheelLayout = (LinearLayout) findViewById(R.id.quick_wheel_layout);
		spinButton = (Button) findViewById(R.id.quick_spin_button);
		saveToMyNumbers = (Button) findViewById(R.id.quick_save_to_my_numbers);
		saveToMyNumbers.setOnClickListener(this);
		spinButton.setOnClickListener(this);
		// The spring view is built in code rather than inflated. It only joins wheelLayout when
		// renderwheelLayout finds wheel_flag set. Passing this lets it call back into the
		// activity.
		springView = new SpringView(getApplicationContext());
		springView.setSpringListener(this);

		// Density and screen width feed the sizing code that runs once a spec is shown.
		getDensity();
		getWindowMetrics();
		gson = new Gson();

		createToast();
		callLotterySpecTask();

		initilizeMediaPlayer(getApplicationContext());
		// Marks both the activity and the wheel as scrolling. The spin thread polls the wheel's
		// _isScrolling before setting a value, and a finished scroll re-enables saving.
		scrolledListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				wheelScrolled = true;
				wheel._isScrolling = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				wheelScrolled = false;
				wheel._isScrolling = false;
				updateStatus();
			}
		};

		// Changes made during a user scroll are skipped here because onScrollingFinished already
		// calls updateStatus. Only changes outside a scroll, such as animated setCurrentItem
		// calls, enable saving from here.
		changedListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!wheelScrolled) {
					updateStatus();
				}
			}
		};

	}

	/**
	 * Builds a centred custom toast that carries the spin message.
	 */
	private void createToast() {
		View layout = inflater.inflate(R.layout.custom_toast_layout,
				(ViewGroup) findViewById(R.id.custom_layout_toast_root));

		TextView text = (TextView) layout.findViewById(R.id.toast_text);
		text.setText(R.string.spin_message);

		spinMessageToast = new MyToast(getApplicationContext());
		spinMessageToast.setGravity(Gravity.CENTER_VERTICAL, 0,
				0);
		spinMessageToast.setDuration(Toast.LENGTH_SHORT);
		spinMessageToast.setView(layout);

	}

	private void getDensity() {
		density = getApplicationContext().getResources().getDisplayMetrics().density;

	}

	/**
	 * Lets the user save again after any wheel settles on a new value.
	 */
	protected void updateStatus() {
		saveToMyNumbers.setEnabled(true);
	}

	/**
	 * Opens a Flurry session for each visible span of the screen, and onStop closes it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
		FlurryAgent.onPageView();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Sets the flag so that onPostExecute treats the result as the spec list.
	 */
	public void callLotterySpecTask() {

		lottoURL = LottoURL.getInstance();
		LotterySpecTask task = new LotterySpecTask(this);
		FLAG_SPEC_REQUEST = true;
		task.execute(lottoURL.getLottery_SpecUrl());

	}

	@Override
	public void onPostExecute(final List list) {
		// Runs for both tasks, because onPreExecute shows the progress dialog for each.
		removeDialog(PRGRESS_DIALOG_ID);

		if (FLAG_SPEC_REQUEST) {
			Log.i(getClass().getSimpleName(), "In the onPostexecute by spec");
			this.list = list;

			if (list != null && list.size() > 0) {
				imageViewNext.setEnabled(true);
				imageViewPrev.setEnabled(true);
				imageViewNext.setOnClickListener(this);
				imageViewPrev.setOnClickListener(this);
				_currentlotteryId = 0;

				// i is declared outside the loop so the check after it can tell that no spec
				// matched. Example: with three specs and no match, i ends at 3 and the first spec
				// is shown.
				int i = 0;
				for (; i < list.size(); i++) {
					lotterySpec = (LotterySpec) list.get(i);
					if (intent_lottery_id == lotterySpec.getLottery_id()) {
						_currentlotteryId = i;
						height = wheelLayout.getHeight();
						showLotterywheelsandLocks();
						break;
					}
				}

				// No spec carries the requested lottery id, so the first one is used.
				if (i == list.size()) {
					_currentlotteryId = 0;
					lotterySpec = (LotterySpec) list.get(0);
					height = wheelLayout.getHeight();
					showLotterywheelsandLocks();
				}

			} else {
				// An empty or null list disables navigation and shows the error dialog.
				imageViewNext.setEnabled(false);
				imageViewPrev.setEnabled(false);
				showDialog(ERROR_DIALOG_ID);
			}

		} else {
			Log.i(getClass().getSimpleName(),
					"In the onPostexecute by save number task");
			// The save reply's first element is a JSON string. Only a trimmed, case-insensitive
			// status of "successful" stores the pick locally, and unreadable JSON shows the error
			// dialog.
			JSONObject jsonObject;
			try {

				String jsonString = (String) list.get(0);
				jsonObject = new JSONObject(jsonString);
				Log.i("JSONOBJECT", jsonObject.getString("status") + "");
				if ("successful".equalsIgnoreCase(jsonObject
						.getString("status").trim())) {
					saveToMyNumbersProcedureToDatabase();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				showDialog(ERROR_DIALOG_ID);
			}

		}

	}

	/**
	 * Resets the save state and the analytics maps for the newly chosen lottery. calculateSize
	 * must run before either render, because both use width and wheel_flag. Example: 5 first-group
	 * and 1 second-group numbers give 6 locks, so wheel_flag is true.
	 */
	private void showLotterywheelsandLocks() {
		SPINNING_ACTION = true;
		saveToMyNumbers.setEnabled(true);
		spinMap.clear();
		savePickMap.clear();

		titleTextView.setText(lotterySpec.getName().trim());
		_totalLocks = (int) lotterySpec.getNum_count()
				+ (int) lotterySpec.getSecond_group_num_count();
		calculateSize();
		renderwheelLayout();
		renderLockLayout();
	}

	private void getWindowMetrics() {

		SCREEN_WIDTH = getWindowManager().getDefaultDisplay().getWidth();

	}

	private void renderwheelLayout() {

		wheelLayout.removeAllViews();
		wheelLayout.invalidate();
		// k runs across both groups, so second-group wheels continue right after the first group
		// in wheeViews.
		wheeViews = new WheelView[_totalLocks];
		WheelView wheel = null;
		int k = 0;
		wheelLayoutWidth = wheelLayout.getWidth();
		for (int i = 0; i < lotterySpec.getNum_count(); i++) {

			wheel = (WheelView)inflater.inflate(R.layout.wheel, null);
			wheel.setVisibleItems(6);
			
			// Above the HDPI width threshold, wheels take half the layout height and show 6 items;
			// otherwise they take the full height and show 5.
			if(SCREEN_WIDTH > HDPI_DENSITY)
			{
				wheel
				.setLayoutParams(new ViewGroup.LayoutParams(width,
						height / 2));
				wheel.setVisibleItems(6);
			}
			else
			{
				wheel.setLayoutParams(new ViewGroup.LayoutParams(width,
						height));
				wheel.setVisibleItems(5);
			}

			wheel.addChangingListener(changedListener);
			wheel.addScrollingListener(scrolledListener);

			Color colorLottoFirst = lotterySpec.getColor();
			NumberwheelAdapter adapter = new NumberwheelAdapter(
					getApplicationContext(), (int) lotterySpec.getMin_num(),
					(int) lotterySpec.getMax_num(), false, colorLottoFirst);
			// Text size is the height split by a table entry. Division is integer before any
			// scaling. Example: height 600 at or below the LDPI width gives 600/14 = 42, times 1.6
			// = 67.2, truncated to 67.
			if (wheel_flag) {
				if (SCREEN_WIDTH <= LDPI_DENSITY) {
					adapter.setTextSize((int) (height / 14 * 1.6));
				} else if (SCREEN_WIDTH > LDPI_DENSITY && SCREEN_WIDTH <= MDPI_DENSITY) {
					adapter.setTextSize((int) (height / 14 * 1.7));
				} else if (SCREEN_WIDTH > MDPI_DENSITY && SCREEN_WIDTH <= HDPI_DENSITY) {
					adapter.setTextSize(height / 14);
				} else if (SCREEN_WIDTH > HDPI_DENSITY && SCREEN_WIDTH <= XHDPI_DENSITY) {
					adapter.setTextSize(height / 18);
				} else {
					adapter.setTextSize(height / 32);
				}

			} else {
				if (SCREEN_WIDTH <= LDPI_DENSITY) {
					adapter.setTextSize((int) (height / 18 * 1.6));
				} else if (SCREEN_WIDTH > LDPI_DENSITY && SCREEN_WIDTH <= MDPI_DENSITY) {
					adapter.setTextSize((int) (height / 18 * 1.7));
				} else if (SCREEN_WIDTH > MDPI_DENSITY && SCREEN_WIDTH <= HDPI_DENSITY) {
					adapter.setTextSize((int) (height / 18 * 0.8));
				} else if (SCREEN_WIDTH > HDPI_DENSITY && SCREEN_WIDTH <= XHDPI_DENSITY) {
					adapter.setTextSize(height / 26);
				} else if (SCREEN_WIDTH > XHDPI_DENSITY)
				{
					Log.d("QuickPicksActivity", "coming here.. setting size to 40");
					adapter.setTextSize(height / 40);
				}

			}

			wheel.setViewAdapter(adapter);
			wheel.invalidate();
			wheelLayout.addView(wheel);
			wheeViews[k++] = wheel;

			wheel.setCyclic(true);

			wheel.setEnabled(true);
		}

		// Second-group wheels use their own number range and a red colour, and the adapter's flag
		// is true for them. Here the lowest size tier is chosen by a density of 0.75 rather than
		// by width.
		if (lotterySpec.isSecond_group_flag()) {
			for (int j = 0; j < lotterySpec.getSecond_group_num_count(); j++) {
				
				wheel = (WheelView)inflater.inflate(R.layout.wheel, null);
				
				wheel.setVisibleItems(6);

				if(SCREEN_WIDTH > HDPI_DENSITY)
				{
					wheel
					.setLayoutParams(new ViewGroup.LayoutParams(width,
							height / 2));
				}
				else
				{
					wheel.setLayoutParams(new ViewGroup.LayoutParams(width,
							height));
				}

				Color colorLotto = new Color();
				colorLotto.setRed(255L);
				colorLotto.setGreen(0L);
				colorLotto.setBlue(0L);

				NumberwheelAdapter adapter = new NumberwheelAdapter(
						getApplicationContext(), (int) lotterySpec
								.getSecond_group_min_num(), (int) lotterySpec
								.getSecond_group_max_num(), true, colorLotto);
				wheel.setViewAdapter(adapter);

				if (wheel_flag) {
					if (density == 0.75) {
						adapter.setTextSize((int) (height / 14 * 1.6));
					} else if (SCREEN_WIDTH > LDPI_DENSITY && SCREEN_WIDTH <= MDPI_DENSITY) {
						adapter.setTextSize((int) (height / 14 * 1.7));
					} else if (SCREEN_WIDTH > MDPI_DENSITY && SCREEN_WIDTH <= HDPI_DENSITY) {
						adapter.setTextSize(height / 14);
					} else if (SCREEN_WIDTH > HDPI_DENSITY && SCREEN_WIDTH <= XHDPI_DENSITY) {
						adapter.setTextSize(height / 18);
					} else {
						adapter.setTextSize(height / 26);
					}

				} else {
					if (density == 0.75) {
						adapter.setTextSize((int) (height / 18 * 1.6));
					} else if (SCREEN_WIDTH > LDPI_DENSITY && SCREEN_WIDTH <= MDPI_DENSITY) {
						adapter.setTextSize((int) (height / 18 * 1.7));
					} else if (SCREEN_WIDTH > MDPI_DENSITY && SCREEN_WIDTH <= HDPI_DENSITY) {
						adapter.setTextSize(height / 18);
					} else if (SCREEN_WIDTH > HDPI_DENSITY && SCREEN_WIDTH <= XHDPI_DENSITY) {
						adapter.setTextSize(height / 26);
						Log.i("Something....", "Something");
					} else {
						adapter.setTextSize(height / 32);
					}

				}

				wheel.invalidate();

				wheelLayout.addView(wheel);

				wheel.addChangingListener(changedListener);
				wheel.addScrollingListener(scrolledListener);
				wheeViews[k++] = wheel;

				wheel.setCyclic(true);

				wheel.setEnabled(true);

			}
		}

		// The spring view is added after every wheel, so it is the last child of the row. It is
		// below the HDPI threshold that it gets the full height and 5 pixels less width.
		if (wheel_flag) {
			if(SCREEN_WIDTH > HDPI_DENSITY)
			{
				springView.setLayoutParams(new ViewGroup.LayoutParams(
					springSize, height / 2));
			}
			else
			{
				springView.setLayoutParams(new ViewGroup.LayoutParams(
						springSize - 5, height ));	
			}
			wheelLayout.addView(springView);
		}
		wheelLayout.invalidate();

	}

	/**
	 * Splits the wheel layout width evenly among the wheels and then scales the result by a
	 * screen-width tier. Example: layout 480, spring 65 and 5 wheels give (480 - 65) / 5 - 5 = 78.
	 * In the MDPI to HDPI tier that becomes 78 * 1.05 = 81.
	 */
	private void calculateSize() {

		if (SCREEN_WIDTH <= LDPI_DENSITY) {
			springSize = 50;
		} else
			springSize = 65;
		// Six or fewer wheels leave room for the spring view, which then replaces the spin button.
		if (_totalLocks <= 6) {
			width = ((wheelLayout.getWidth() - springSize) / _totalLocks) - 5;
			wheel_flag = true;
			spinButton.setVisibility(View.GONE);

		} else {
			wheel_flag = false;
			width = ((wheelLayout.getWidth()) / _totalLocks) - 5;
			spinButton.setVisibility(View.VISIBLE);
		}

		if (SCREEN_WIDTH <= LDPI_DENSITY) {
			width = (int) (width * 1.27);
			springView.setLayoutParams(new ViewGroup.LayoutParams(springSize,
					height));
		} else if (SCREEN_WIDTH > LDPI_DENSITY && SCREEN_WIDTH <= MDPI_DENSITY) {
			width = (int) (width * 1.18);
			springView.setLayoutParams(new ViewGroup.LayoutParams(springSize,
					height));
		} else if (SCREEN_WIDTH > MDPI_DENSITY && SCREEN_WIDTH <= HDPI_DENSITY) {
			width = (int) (width * 1.05);
			springView.setLayoutParams(new ViewGroup.LayoutParams(springSize,
					height));
		} else if (SCREEN_WIDTH > HDPI_DENSITY  && SCREEN_WIDTH < XHDPI_DENSITY) {
            width = (int)(width * 1.02);
			springView.setLayoutParams(new ViewGroup.LayoutParams(springSize,
					height/2));
			wheelLayout.setLayoutParams(new LinearLayout.LayoutParams(wheelLayout.getWidth(),height/2));
		}
		else {
			width += 1;
			springView.setLayoutParams(new ViewGroup.LayoutParams(springSize,
					height));
		}

	}

	private void removeWheelViews() {

		if (wheelLayout.getChildCount() > 1) {
			int k = wheelLayout.getChildCount();
			for (int j = 0; j < k - 1; j++) {
				wheelLayout.removeViewAt(j);
			}
		}

	}

	/**
	 * Builds one lock per wheel at the same width as a wheel, so each lock sits under its wheel.
	 * The row leaves out the spring width when the spring is shown and is one sixth of the wheel
	 * height tall.
	 */
	private void renderLockLayout() {

		lockLayout.removeAllViews();
		lockLayout.invalidate();

		Log.i(getClass().getSimpleName(), lockLayout.getWidth() + "");
		
		int lockLayoutWidth = 0;
		if( wheel_flag)
			lockLayoutWidth = wheelLayoutWidth - springSize;
		else
			lockLayoutWidth = wheelLayoutWidth;
		
		
		lockLayout.setLayoutParams(new LinearLayout.LayoutParams(
				lockLayoutWidth + 7,
				(height /6)));
		Log.i(getClass().getSimpleName(), "Total :" + _totalLocks);
		lockViewArray = new LockView[_totalLocks];
		for (int i = 0; i < _totalLocks; i++) {
			LockView ll = (LockView) inflater.inflate(R.layout.lockview, null);
			ll.setLayoutParams(new ViewGroup.LayoutParams(width,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			lockLayout.addView(ll);
			lockViewArray[i] = ll;

		}

		lockLayout.invalidate();
	}

	public void onPreExecute() {
		showDialog(PRGRESS_DIALOG_ID);
	}

	// After pressing prev button
	private void prevLotteryProcedure() {
		// Stops at the first lottery rather than wrapping around.
		if (list != null && list.size() > 0 && _currentlotteryId > 0) {
			_currentlotteryId--;
			lotterySpec = (LotterySpec) list.get(_currentlotteryId);
			showLotterywheelsandLocks();
		}

	}

	// After pressing next button
	private void nextLotteryProcedure() {
		// Stops at the last lottery rather than wrapping around.
		if (list != null && list.size() > 0 && _currentlotteryId < list.size() - 1) {
			_currentlotteryId++;
			lotterySpec = (LotterySpec) list.get(_currentlotteryId);
			showLotterywheelsandLocks();
		}
	}

	public void onClick(View v) {

		if (v == imageViewNext) {
			if (!wheelScrolled) {
				nextLotteryProcedure();
			}

		} else if (v == imageViewPrev) {
			if (!wheelScrolled) {
				prevLotteryProcedure();
			}
		}

		else if (v == spinButton) {
			if (!wheelScrolled) {
				spinProcedure();
			}

		} else if (v == saveToMyNumbers) {
			if (!wheelScrolled) {
				saveToMyNumbersProcedure();
			}

		} else if (v == infoImageView) {

			// Logic to Render the text
			MESSAGE_TO_SHOW = TextUtils.getLotteryInfoText(lotterySpec,
					getLotteryNames());
			showDialog(GENERAL_DIALOG_ID);
		}

	}

	/**
	 * Joins every lottery name with commas and ends with a period. Example: A, B and C give
	 * "A,B,C."; an empty list gives "".
	 */
	private String getLotteryNames() {
		String LotteryNames = "";
		for (int i = 0; i < list.size(); i++) {
			LotterySpec l = (LotterySpec) list.get(i);
			if (i < list.size() - 1) {
				LotteryNames += l.getName().trim() + ",";
			} else {
				LotteryNames += l.getName().trim() + ".";
			}
		}

		return LotteryNames;
	}

	/**
	 * Gathers the locked positions of both groups into _globalLockList for formatting a save.
	 * Unlike getLockedWheelIdandValues it reads no wheel values and checks no repeats.
	 */
	private void getlockedIds() {
		_globalLockList = new ArrayList<Integer>();
		_lockedWheelId = new ArrayList<Integer>();

		int index = 0;
		for (index = 0; index < lotterySpec.getNum_count(); index++) {

			if (lockViewArray[index].isChecked()) {
				_lockedWheelId.add(index);

			}
		}
		_globalLockList.clear();
		_globalLockList.addAll(_lockedWheelId);
		if (lotterySpec.isSecond_group_flag()) {
			_specialLockWheelValues = new ArrayList<Integer>();
			_specialLockedId = new ArrayList<Integer>();
			Log.i("Index @ count", index + "");
			// index equals num_count here, so this loop covers only the second-group wheels.
			for (int i = index; i < _totalLocks; i++) {

				if (lockViewArray[i].isChecked()) {
					// Lock is checked
					Log.i("Lock Checked", "wheel " + i + "Checked");
					_specialLockedId.add(i);

				}
			}
			if (_specialLockedId.size() > 0)
				_globalLockList.addAll(_specialLockedId);

		}
	}

	/**
	 * Reads each wheel's number as its item index plus the group minimum. Example: with minimum 1,
	 * item 6 gives 7. Returns false when a group that forbids repeats holds a repeated number. In
	 * that case _globalPickArray holds only the groups that passed.
	 */
	private boolean getAllValues() {
		boolean flag = false;
		_globalPickArray = new ArrayList<Integer>();
		_generalPickArray = new ArrayList<Integer>();
		_specialPickArray = new ArrayList<Integer>();
		int index = 0;
		for (index = 0; index < lotterySpec.getNum_count(); index++) {
			int current = wheeViews[index].getCurrentItem()
					+ (int) lotterySpec.getMin_num();
			_generalPickArray.add(current);
		}

		if (lotterySpec.isNumber_repeat_in_draw()
				|| !QuickPickHelper.hasDuplicate(_generalPickArray)) {
			_globalPickArray.addAll(_generalPickArray);
			if (lotterySpec.isSecond_group_flag()) {
				for (int i = index; i < _totalLocks; i++) {
					int current = wheeViews[i].getCurrentItem()
							+ (int) lotterySpec.getSecond_group_min_num();
					_specialPickArray.add(current);

				}
				if (lotterySpec.isSecond_group_number_repeat_in_draw()
						|| !QuickPickHelper.hasDuplicate(_specialPickArray)) {
					_globalPickArray.addAll(_specialPickArray);

				} else {

					return flag;
				}

			}
			flag = true;
		} else {
			return flag;
		}

		return flag;
	}

	/**
	 * The order matters. isLimitExceeds loads _lotteryPicks, and hasNoduplicate then compares
	 * against it and fills the QuickPickHelper strings that savePicksToServer sends.
	 */
	private void saveToMyNumbersProcedure() {
		Log.i(getClass().getSimpleName(), "Save Clicked..");
		logSavePickEvent();
		getlockedIds();
		if (getAllValues()) {
			if (isLimitExceeds()) {
				Log.i(getClass().getSimpleName(), "limit crossed");
				Toast.makeText(getApplicationContext(), "Limit crossed.",
						Toast.LENGTH_LONG).show();
			} else {
				if (hasNoduplicate()) {
					Log
							.i(getClass().getSimpleName(),
									"Limit not  crossed with no duplicate");
					savePicksToServer();
				} else {
					Log.i(getClass().getSimpleName(),
							"Pick is already exists");
					showDialog(PICK_DUPLICATE_ID);
				}

			}
		} else {
			Log.i(getClass().getSimpleName(),
					"Duplicate numbers are not allowed for this lottery");
			showDialog(NUMBER_DUPLICATE_ID);
		}

	}

	private boolean hasNoduplicate() {

		// This fills QuickPickHelper.generalPick and specialPick, which both the check below and
		// savePicksToServer read.
		getFormattedPicks();
		Log.i(getClass().getSimpleName(), "Duplicate check General"
				+ QuickPickHelper.generalPick.toString().trim());
		// Stored picks have their '*' characters removed, so the candidate is stripped the same
		// way and joins the second group with "-" before comparing without regard to case.
		String tempPick = QuickPickHelper.generalPick.toString().trim().replace("*","");
		if (QuickPickHelper.specialPick != null
				&& TextUtils.notEmpty(QuickPickHelper.specialPick.toString())) {
			Log.i(getClass().getSimpleName(), "Duplicate check Special"
					+ QuickPickHelper.specialPick.toString().trim());
			tempPick += "-" + QuickPickHelper.specialPick.toString().trim().replace("*","");
		}
		Log.i(getClass().getSimpleName(), "Duplicate check:tempPick "
				+ tempPick);
		boolean b = true;

		String pickTocheck[] = _lotteryPicks.getPick();
		if (_lotteryPicks != null && _lotteryPicks.getPick() != null) {
			for (String pick : pickTocheck) {
				if (pick.equalsIgnoreCase(tempPick)) {
					b = false;
					Log.i(getClass().getSimpleName(), "Duplicate check: "
							+ pick);
					break;
				}
			}
		}

		return b;
	}

	/**
	 * _pickString may hold '*' characters; they are stripped before the pick is shown or stored.
	 */
	private void getFormattedPicks() {
		_pickString = QuickPickHelper.getPickString(_globalPickArray,
				_globalLockList, lotterySpec.isSecond_group_flag(),
				(int) lotterySpec.getSecond_group_num_count());
	}

	/**
	 * Loads this lottery's stored picks into _lotteryPicks and tests whether one more would leave
	 * the range 1 to 50. Example: 49 stored gives 50, which is allowed; 50 stored gives 51, which
	 * is refused.
	 */
	private boolean isLimitExceeds() {
		prefUtils
		.getFavPickSharefPrefrence(lotterySpec.getLottery_id() + "");
		_lotteryPicks = prefUtils.getFavouritePick();
		Log.i(getClass().getSimpleName(), "Prev LotteryPick"
				+ _lotteryPicks.toString());
		int count = _lotteryPicks.getPickCount();

		if (++count <= 0 || count > 50) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Builds on the _lotteryPicks loaded during the save checks. It appends the star-free pick and
	 * a trailing comma, so "a," plus pick "b" is stored as "a,b,", and raises the count by one.
	 */
	private void saveToMyNumbersProcedureToDatabase() {
		prefUtils.getFavPickSharefPrefrence(lotterySpec.getLottery_id() + "");
		String prevPick = _lotteryPicks.getLotteryPicks();
		prevPick = prevPick.trim();
		_pickString = _pickString.trim();
		String tempString = _pickString.replace("*", "");
		Log.i(getClass().getSimpleName(), "Pick String :" + _pickString);
		// The confirmation message shows the pick with its '*' characters removed.
		MESSAGE_TO_SHOW = "Your " +  lotterySpec.getName() +  " number, " +  "\n\t" + tempString +  "\nwas created.";
		showDialog(GENERAL_DIALOG_ID);

		prevPick = prevPick.concat(_pickString + ",").replace("*", "");
		LotteryPicks lotteryPicks2 = new LotteryPicks();
		lotteryPicks2.setLotteryPicks(prevPick);
		lotteryPicks2.setPickCount(_lotteryPicks.getPickCount() + 1 + "");

		lotteryPicks2.setLotteryName(lotterySpec.getName().trim());
		lotteryPicks2.setLotteryId(lotterySpec.getLottery_id() + "");

		Log.i(getClass().getSimpleName(), "Next LotteryPick"
				+ _lotteryPicks.toString());
		prefUtils.saveFavouritePick(lotteryPicks2);

	}

	/**
	 * A false result from getLockedWheelIdandValues means the locked numbers repeat where the
	 * lottery forbids it, and no spin happens.
	 */
	private void spinProcedure() {

		SPINNING_ACTION = true;
		getlockedWheelSize();
		logSpinEvent();
		Log.i(getClass().getSimpleName(), "SpinProcedure 1");

		if (getLockedWheelIdandValues()) {
			Log.i(getClass().getSimpleName(), " true Spin .");
			generateOtherNumbers();
			Log.i(getClass().getSimpleName(), "SpinProcedure 2");

			// The thread keeps this spin's wheels, picks and minimums, as prev/next may replace
			// the fields while it waits; WheelView hands its calls over to the UI thread.
			final WheelView[] wheels = wheeViews;
			final ArrayList<Integer> picks = _globalPickArray;
			final int numCount = (int) lotterySpec.getNum_count();
			final int minNum = (int) lotterySpec.getMin_num();
			final int secondMinNum = (int) lotterySpec.getSecond_group_min_num();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Wheels are set strictly in order, so a wheel that is still scrolling holds
					// up every later wheel.
					for (int i = 0; i < wheels.length; i++) {
						boolean flag = true;
						// Wait until the wheel stops scrolling before setting its value
						while (flag) {
							if (!wheels[i]._isScrolling) {
								// The target item is the picked number minus its group's minimum.
								// Example: with min 1, a pick of 7 selects item 6.
								wheels[i]
										.setCurrentItem(
												picks.get(i)
														- (i < numCount ? minNum
																: secondMinNum),
												true);
								Log.i(getClass().getSimpleName(),
										"SpinProcedure index" + i);
								flag = false;
								break;
							}
						}

					}

				}

			}).start();

		} else {

			showDialog(NUMBER_DUPLICATE_ID);

		}
	}

	/**
	 * Scrolls one unlocked wheel by a random step in the range -20 to 29 over 2000 ms.
	 * (int)(Math.random() * 50) gives 0 to 49, and 20 is then taken away.
	 */
	private void randomSpinWheel(final int index) {

		_currentSpinIndex = index;

		if (!lockViewArray[_currentSpinIndex].isChecked()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					wheeViews[_currentSpinIndex].scroll(
							(int) (Math.random() * 50) - 20, 2000);
				}
			}).start();

		}

	}

	/**
	 * Gives every unlocked wheel its own random step from -20 to 29, from one background thread.
	 */
	private void randomSpinWheel() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int index = 0; index < _totalLocks; index++) {
					if (!lockViewArray[index].isChecked()) {
						wheeViews[index].scroll(
								(int) (Math.random() * 50) - 20, 2000);

					}

				}
			}
		}).start();

	}

	/**
	 * Counts the checked locks across both groups.
	 */
	private int getlockedWheelSize() {
		int size = 0;

		for (int index = 0; index < _totalLocks; index++) {

			if (lockViewArray[index].isChecked()) {
				size++;
			}
		}
		Log.i(getClass().getSimpleName(), "Size of locked id's" + size);
		return size;
	}

	private void generateOtherNumbers() {

		if (_generalPickArray != null) {
			_generalPickArray.clear();
		}
		if (_specialPickArray != null) {
			_specialPickArray.clear();
		}
		// QuickPickHelper fills the first group around the locked positions and values, within the
		// group's range and repeat rule.
		_generalPickArray = QuickPickHelper.getGroupNumbers((int) lotterySpec
				.getNum_count(), _lockedWheelValues, _lockedWheelId,
				lotterySpec.isNumber_repeat_in_draw(), (int) lotterySpec
						.getMin_num(), (int) lotterySpec.getMax_num());

		if (lotterySpec.isSecond_group_flag()) {
			ArrayList<Integer> tempLockId = new ArrayList<Integer>(
					(int) lotterySpec.getSecond_group_num_count());
			// Convert locked wheel positions to indexes within the second group
			for (Integer id : _specialLockedId) {
				// Example: with five first-group wheels, wheel 5 becomes second-group index 0.
				int tempId = id - (int) lotterySpec.getNum_count();
				tempLockId.add(tempId);
			}
			_specialPickArray = QuickPickHelper.getGroupNumbers((int) lotterySpec
					.getSecond_group_num_count(), _specialLockWheelValues,
					tempLockId, lotterySpec
							.isSecond_group_number_repeat_in_draw(),
					(int) lotterySpec.getSecond_group_min_num(),
					(int) lotterySpec.getSecond_group_max_num());

		}
		for (int i = 0; i < _generalPickArray.size(); i++) {
			Log.i(getClass().getSimpleName(), "Gen+index" + i + "-"
					+ _generalPickArray.get(i));
		}
		if (_specialPickArray != null) {
			for (int i = 0; i < _specialPickArray.size(); i++) {
				Log.i(getClass().getSimpleName(), "Spec+Index "
						+ _specialPickArray.get(i));
			}

		}

		// Rebuilt as first group then second group, so the spin thread can use index i for wheel
		// i.
		_globalPickArray = new ArrayList<Integer>(_totalLocks);
		if (_globalPickArray != null) {
			_globalPickArray.clear();
		}
		if (_generalPickArray != null && _generalPickArray.size() > 0) {
			_globalPickArray.addAll(_generalPickArray);
		}
		if (_specialPickArray != null && _specialPickArray.size() > 0) {
			_globalPickArray.addAll(_specialPickArray);
		}

	}

	/**
	 * Collects locked positions and values for both groups and checks them against each group's
	 * repeat rule.
	 */
	private boolean getLockedWheelIdandValues() {
		
		_lockedWheelId = new ArrayList<Integer>();
		_lockedWheelValues = new ArrayList<Integer>();
		_globalLockList = new ArrayList<Integer>();
		int index = 0;
		for (index = 0; index < lotterySpec.getNum_count(); index++) {

			if (lockViewArray[index].isChecked()) {
				_lockedWheelId.add(index);

				int currentval = wheeViews[index].getCurrentItem()
						+ (int) lotterySpec.getMin_num();
				Log.i(getClass().getSimpleName(), "Index: " + index);
				Log.i(getClass().getSimpleName(), "Currentvalue: "
						+ currentval);
				_lockedWheelValues.add(currentval);
			}

		}
		_globalLockList.clear();
		_globalLockList.addAll(_lockedWheelId);
		// The result stays false when the first-group locked values repeat in a lottery that
		// forbids repeats, and spinProcedure then shows the number-duplicate dialog.
		boolean flag = false;
		if (lotterySpec.isNumber_repeat_in_draw()
				|| !QuickPickHelper.hasDuplicate(_lockedWheelValues)) {
			if (lotterySpec.isSecond_group_flag()) {
				_specialLockWheelValues = new ArrayList<Integer>();
				_specialLockedId = new ArrayList<Integer>();
				Log.i("Index @ count", index + "");
				// index equals num_count here, so only second-group wheels are read.
				for (int i = index; i < _totalLocks; i++) {

					if (lockViewArray[i].isChecked()) {
						// Lock is checked
						Log.i("Lock Checked", "wheel " + i + "Checked");
						_specialLockedId.add(i);
						// Second-group values are offset by the second group's minimum, as in
						// getAllValues.
						int currentval = wheeViews[i].getCurrentItem()
								+ (int) lotterySpec.getSecond_group_min_num();
						Log.i("currentval @ count", currentval + "");
						_specialLockWheelValues.add(currentval);

					}
				}
				// When the second group allows repeats, its locks are not added to
				// _globalLockList; they are only added on the no-repeat path after the check
				// passes.
				if (lotterySpec.isSecond_group_number_repeat_in_draw()) {
					flag = true;
				} else {
					if (QuickPickHelper.hasDuplicate(_specialLockWheelValues)) {
						return false;
					}
					flag = true;
					_globalLockList.addAll(_specialLockedId);
				}

			} else {
				flag = true;
			}
		}
		return flag;

	}

	/**
	 * Clearing the flag makes onPostExecute handle this task's reply as a save. The picks sent are
	 * the QuickPickHelper strings filled during hasNoduplicate. An empty second-group string is
	 * sent as null.
	 */
	private void savePicksToServer() {
		FLAG_SPEC_REQUEST = false;
		String saveURL = lottoURL.getAddPickUrl(lotterySpec.getLottery_id() + "");
		JSONSavePick jsonPick = new JSONSavePick();
		jsonPick.setLottery(String.valueOf(lotterySpec.getLottery_id()));
		jsonPick.setAuthID(LottoURL.AUTH_ID);
		jsonPick.setiPhoneID(LottoURL.IPHONEID);

		jsonPick.setGeneral_pick(QuickPickHelper.generalPick.toString().trim());
		if (QuickPickHelper.specialPick != null
				&& TextUtils.notEmpty(QuickPickHelper.specialPick.toString()
						.trim()))
			jsonPick.setSpecial_pick(QuickPickHelper.specialPick.toString());
		else
			jsonPick.setSpecial_pick(null);
		String json = gson.toJson(jsonPick);
		Log.i(getClass().getSimpleName(), "Json:- " + json);
		SaveNumbersToServerTask task = new SaveNumbersToServerTask(this, json,
				lotterySpec.getLottery_id() + "");
		task.execute(saveURL);

	}

	/**
	 * The unwind sound plays on every call, but the spin only starts when no wheel is scrolling.
	 */
	public void spin() {
		playUpMediaPlayer();
		if (!wheelScrolled) {
			spinProcedure();
		}
	}

	/**
	 * Shows the error dialog when a task reports bad data, and only prints any exception that
	 * showDialog throws.
	 */
	public void onDataProblem() {
		try {
			showDialog(ERROR_DIALOG_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows the network dialog when a task reports a network problem, and only prints any
	 * exception that showDialog throws.
	 */
	public void onNetworkProblem() {
		try {
			showDialog(NETWORK_DIALOG_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Creates two non-looping players: "unwind" for spins and "wind" for presses. onPause pauses
	 * them and onDestroy releases them.
	 */
	private void initilizeMediaPlayer(Context context) {
		upMediaPlayer = MediaPlayer.create(context, R.raw.unwind);
		upMediaPlayer.setLooping(false);
		downMediaPlayer = MediaPlayer.create(context, R.raw.wind);
		downMediaPlayer.setLooping(false);
		upMediaPlayer.setVolume(4.1f, 4.1f);
		downMediaPlayer.setVolume(4.1f, 4.1f);

	}

	/**
	 * Reloads the sound preference on each call, and starts the player on a new thread only when
	 * it is not already playing.
	 */
	private void playUpMediaPlayer() {
		prefUtils.getSoundSharedPref();
		if (prefUtils.getSoundStaus()) {
			if (!upMediaPlayer.isPlaying()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						upMediaPlayer.start();
					}
				}).start();
			}
		}
	}

	/**
	 * Same as playUpMediaPlayer, but for the wind sound.
	 */
	private void playDownSound() {
		prefUtils.getSoundSharedPref();
		if (prefUtils.getSoundStaus()) {
			if (!downMediaPlayer.isPlaying()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						downMediaPlayer.start();

					}
				}).start();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (upMediaPlayer.isPlaying()) {
			upMediaPlayer.pause();
		}
		if (downMediaPlayer.isPlaying()) {
			downMediaPlayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		upMediaPlayer.release();
		downMediaPlayer.release();
	}

	/**
	 * Plays the wind sound when the spring view reports a press.
	 */
	public void pressed() {
		playDownSound();
	}

	private void logSpinEvent() {
		try {
			// Keys are numbered from the map's size, and the lottery-name key also counts toward
			// it. Example: after a clear the first spin adds "Spin0", which makes the size 2, so
			// the next spin adds "Spin2". Any exception is printed and ignored.
			spinMap.put("Spin" + spinMap.size(), lottoURL.getCountry() + "/"
					+ lottoURL.getState());
			spinMap.put(FLURRY_KEY_LOTTERY_NAME, lotterySpec.getName().trim());
			FlurryAgent.logEvent(FLURRY_KEY_QUICKPICKS_SPIN_EVENT_NAME, spinMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Same numbering as logSpinEvent with a "Save" prefix, but without catching exceptions.
	 */
	private void logSavePickEvent() {
		savePickMap.put("Save" + savePickMap.size(), lottoURL.getCountry()
				+ "/" + lottoURL.getState());
		savePickMap.put(FLURRY_KEY_LOTTERY_NAME, lotterySpec.getName().trim());
		FlurryAgent.logEvent(FLURRY_KEY_QUICKPICKS_SAVE_PICK_EVENT_NAME, savePickMap);
	}
}
