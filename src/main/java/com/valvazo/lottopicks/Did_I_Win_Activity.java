/*
 * Shows the saved-number matches for one lottery at a time, using a list that Did_I_WinTask
 * downloads when the screen opens. The task reports back through the AsynchTaskSeeker callbacks.
 * onPreExecute shows the spinner, and onPostExecute stores the list, moves Mega Millions and
 * Powerball to the front, resets the position and draws the first entry. A data or network failure
 * opens the matching dialog instead. Prev and next step a static index through the list, and each
 * step redraws the header, the totals and the list adapter. The entry on screen supplies the
 * lottery id and name that the create-numbers path passes to QuickPicksActivity.
 */
package com.valvazo.lottopicks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.valvazo.lottopicks.adapters.DID_I_WINAadapter;
import com.valvazo.lottopicks.asynchtask.Did_I_WinTask;
import com.valvazo.lottopicks.interfaces.AsynchTaskSeeker;
import com.valvazo.lottopicks.model.ApplicationContext;
import com.valvazo.lottopicks.model.DID_I_Win;
import com.valvazo.lottopicks.model.LottoURL;
import com.valvazo.lottopicks.model.Matches;
import com.valvazo.lottopicks.model.Result;
import com.valvazo.lottopicks.model.ResultMatches;
import com.valvazo.lottopicks.utils.TextUtils;
import com.valvazo.lottopicks.widget.Header;
import com.valvazo.lottopicks.widget.MyToast;
import com.valvazo.lottopicks.widget.TabBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Did_I_Win_Activity extends BaseActivity implements
		AsynchTaskSeeker, View.OnClickListener 
{
	private ListView listView;
	private List didIWinList;
	private ImageView prevImage, nextImage;
	private TextView _lotteryNameText, _didIwin_winNumberCountText,
			_didIWin_winningValueText, sinceText;
	/**
	 * Both are static, so every instance of this screen shares them and they outlive it;
	 * onPostExecute sets the index back to 0 on each non-empty load.
	 */
	private static int _currentLotteryIndex = 0;
	private static int _listSize = 0;
	private LottoURL lottoURL;
	private MyToast toast;
	private LayoutInflater inflater;
	private TextView _toastTextView;
	private Header header;
	private TabBar tabBar;
	private AlertDialog.Builder builder;
	private String _lotteryId;
	private String _lotteryname;
	private LinearLayout didIWinNodata;
	private TextView nodataTextView,createLuckyNumbersTextView, disclaimerTextView;
	private DID_I_Win _did_I_Win;
	private Map<String, String> createMap = new HashMap<String, String>();

	/**
	 * Handles the buttons of the "no saved My Numbers" builder: the positive button goes to number
	 * creation, and the negative button only cancels the dialog.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				dialogYesProcedure();
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				dialog.cancel();
				
				break;
			}
		}

	};

	/**
	 * Relies on showDidIwin having set _lotteryId and _lotteryname for the lottery on screen;
	 * finishing afterwards means Back from QuickPicksActivity does not return here.
	 */
	private void dialogYesProcedure() 
	{
		logCreateLuckyNumberEvent();
		Intent nav = new Intent(getApplicationContext(),QuickPicksActivity.class);
		nav.putExtra("LOTTERYID", _lotteryId);
		nav.putExtra("LOTTERYNAME", _lotteryname);
		startActivity(nav);
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before loadAdmobAd and the findViewById calls, since they all
		// look up views inside it.
		setContentView(R.layout.didiwin);
		loadAdmobAd();
		
		header = (Header) findViewById(R.id.did_I_win_header);
		tabBar = header.getTabBar();
		tabBar.setIconHighLighted(1003);
		
		// Navigation of lottery results.
		prevImage = (ImageView) findViewById(R.id.didIwin_prevImageView);
		nextImage = (ImageView) findViewById(R.id.didIwin_nextImageView);

		// for displaying the text in body section of
		// the view for the user.
		sinceText = (TextView) findViewById(R.id.didIwin_since);
		_lotteryNameText = (TextView) findViewById(R.id.didIwin_lottery_name);
		_didIwin_winNumberCountText = (TextView) findViewById(R.id.didIwin_winNumber);
		_didIWin_winningValueText = (TextView) findViewById(R.id.didIWin_winningValue);

		// Click event listener registration
		prevImage.setOnClickListener(this);
		disclaimerTextView = (TextView) findViewById(R.id.didIwin_disclaimer);

		builder = new AlertDialog.Builder(this);
		builder.setMessage("You have no saved 'My Numbers'")
				.setPositiveButton("Create Number", dialogClickListener)
				.setNegativeButton("Ok", dialogClickListener);
		builder.setTitle(R.string.app_name);

		didIWinNodata = (LinearLayout) findViewById(R.id.didIWIN_noData);
		nodataTextView = (TextView) findViewById(R.id.did_i_win_no_lucky_number_text);
		createLuckyNumbersTextView = (TextView) findViewById(R.id.did_i_win_create_text);
		createLuckyNumbersTextView.setOnClickListener(this);
		disclaimerTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DISCLAIMER_ID);
			}
		});
		inflater = getLayoutInflater();
		createToast();
		nextImage.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.did_i_win_listview);
		// The fetch starts last, once every view is bound, because onPostExecute writes straight
		// into these views.
		getAllDid_I_win_Results();
	}

	private void createToast() 
	{
		View layout = inflater.inflate(R.layout.custom_toast_layout,(ViewGroup) findViewById(R.id.custom_layout_toast_root));
		_toastTextView = (TextView) layout.findViewById(R.id.toast_text);
		toast = new MyToast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
	}

	private void getAllDid_I_win_Results() 
	{
		// The task calls back into this activity through onPreExecute, onPostExecute,
		// onDataProblem and onNetworkProblem.
		Did_I_WinTask loadDid_I_WinResults = new Did_I_WinTask(this,ApplicationContext.getContext());
		lottoURL = LottoURL.getInstance();
		String didIwinURLS = lottoURL.getDidIWinURL();
		Log.i(getClass().getSimpleName(), "Did I win urls: " + didIwinURLS);
		loadDid_I_WinResults.execute(didIwinURLS);
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// The analytics session opens in onStart and ends in onStop, so each time the screen is
		// visible counts as one session.
		FlurryAgent.onStartSession(this,getResources().getString(R.string.flurry_key));
		FlurryAgent.onPageView();
	}
	@Override
	protected void onStop() 
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * A null or empty list leaves the screen and the static index as they were, and a failure
	 * while drawing is only logged.
	 */
	public void onPostExecute(List list) {
		try {
			Log.i(getClass().getSimpleName(), "POST execute: PRE ");
			if (list != null && list.size() > 0) {
				didIWinList = list;
				_listSize = didIWinList.size();

				sortList();
				
				Log.i(getClass().getSimpleName(), "POST execute: POST ");
				_currentLotteryIndex = 0;
				showDidIwin();

			}
		} catch (Exception e) {
			Log.i(getClass().getSimpleName(), "got Exception" + e.getMessage());
			e.printStackTrace();
		}

		// This sits outside the try block, so the spinner is removed after empty results and after
		// an exception as well.
		removeDialog(PRGRESS_DIALOG_ID);
	}

	/**
	 * Swaps Mega Millions into slot 0 and Powerball into slot 1, leaving the other entries in
	 * their current order; for example, [A, Powerball, Mega Millions] becomes [Mega Millions,
	 * Powerball, A]. Powerball moves only when the list has more than two entries.
	 */
	private void sortList() 
	{
		int index;
		for (index = 0; index < didIWinList.size(); index++) 
		{
			_did_I_Win = (DID_I_Win) didIWinList.get(index);
			if (_did_I_Win.getName().trim().equalsIgnoreCase("Mega Millions")) 
			{
				if (didIWinList.size() > 1) 
				{
					Collections.swap(didIWinList, 0, index);
				}
			} 
			else if (_did_I_Win.getName().trim().equalsIgnoreCase("Powerball")) 
			{
				if (didIWinList.size() > 2) 
				{
					Collections.swap(didIWinList, 1, index);
				}
			}
		}

	}

	public void onPreExecute() {
		showDialog(PRGRESS_DIALOG_ID);

	}

	/**
	 * The arrows are told apart by identity among ImageViews; the only other view routed here is
	 * the create text, and the disclaimer has its own listener.
	 */
	public void onClick(View v) {
		if (v instanceof ImageView) {
			if (v == prevImage) {
				Log.i(getClass().getSimpleName(), "Prev clicked");
				prevProcedure();
			} else if (v == nextImage) {
				Log.i(getClass().getSimpleName(), "Next clicked");
				nextProcedure();
			}
		} else {
			if (v == createLuckyNumbersTextView) {
				dialogYesProcedure();
			}
		}
	}

	/**
	 * Stops at index 0, so pressing prev on the first lottery does nothing.
	 */
	private void prevProcedure() {
		Log.i(getClass().getSimpleName(), "PREV : PRE ");
		if (didIWinList != null && _listSize > 0) {
			if (_currentLotteryIndex > 0) {
				_currentLotteryIndex--;
				Log.i(getClass().getSimpleName(), "PREV : POST ");
				showDidIwin();
			}
		}
	}

	/**
	 * For showing the Did I win content on the canvas.
	 */
	private void showDidIwin() {
		// Also records the lottery id and name for dialogYesProcedure. With no result matches, the
		// adapter is cleared and the no-data panel with its message replaces the list.
		Log.i(getClass().getSimpleName(), "show Did I win: PRE ");
		if (didIWinList.get(_currentLotteryIndex) != null) {
			Log.i(getClass().getSimpleName(), "show Did I win: POST ");
			_did_I_Win = (DID_I_Win) didIWinList.get(_currentLotteryIndex);
			_lotteryId = "" + _did_I_Win.getLottery_id();
			_lotteryname = _did_I_Win.getName().trim();
			_lotteryNameText.setText(_did_I_Win.getName().trim());

			showPossibleWinningsData(_did_I_Win.getResult_matches());
			if (_did_I_Win.getResult_matches() != null
					&& _did_I_Win.getResult_matches().size() > 0) {
				Log.i(getClass().getSimpleName(),
						"Result matches size"
								+ _did_I_Win.getResult_matches().size());
				printDataLogs(_did_I_Win);
				DID_I_WINAadapter _did_I_WINAadapter = new DID_I_WINAadapter(_did_I_Win);
				didIWinNodata.setVisibility(View.GONE);
				listView.setAdapter(_did_I_WINAadapter);
			} else {
				listView.setAdapter(null);
				didIWinNodata.setVisibility(View.VISIBLE);
				nodataTextView.setText("You have no matching numbers for "
						+ _did_I_Win.getName().trim() + ".");
			}
		}
	}

	private void printDataLogs(DID_I_Win didIWin) {
		String tag = "DIDWIN CHECK";
		Log.i(tag, "Name" + didIWin.getName());
		Log.i(tag, "ID" + didIWin.getLottery_id());
		if (didIWin.getResult_matches().size() > 0) {
			Log.i(tag, "Result matches size:"
					+ didIWin.getResult_matches().size());
			for (ResultMatches _resultMatch : didIWin.getResult_matches()) {
				if (_resultMatch != null) {
					for (Matches match : _resultMatch.getMatches()) {
						Log.i(tag,
								match.getGeneral_pick() + "-"
										+ match.getSpecial_pick());
					}

				}
			}
		}

	}

	/**
	 * Shows how many result entries there are, a "Since" date taken from the first entry's result,
	 * and the sums of amount_won and special_amount over every match. For example, two matches of
	 * 4 and 7 with special amounts of 0 and 2 show "$11/$2". A null or empty list shows 0 and
	 * "$0".
	 */
	private void showPossibleWinningsData(
			ArrayList<ResultMatches> _tempResultMatches) {
		int index, count;
		int amount_won = 0;
		int special_amount = 0;

		if (_tempResultMatches != null && _tempResultMatches.size() > 0) {
			_didIwin_winNumberCountText.setText(String.valueOf(_tempResultMatches.size()));
		
			if(_tempResultMatches.get(0)!=null)
			{
				Result _result = _tempResultMatches.get(0).getResult();
				
				if(_result!=null)
				{
					sinceText.setVisibility(View.VISIBLE);
					sinceText.setText("(Since " + TextUtils.dateDIDIWINFormat(_result.getDate()) + ")");
				}
				else
					sinceText.setVisibility(View.INVISIBLE);
			}
			else
				sinceText.setVisibility(View.INVISIBLE);
			
			for (index = 0; index < _tempResultMatches.size(); index++) 
			{
				ArrayList<Matches> _tempMatches = _tempResultMatches.get(index).getMatches();
				if (_tempMatches != null && _tempMatches.size() > 0) 
				{
					// For Single line.
					for (count = 0; count < _tempMatches.size(); count++) 
					{
						Matches _matches = _tempMatches.get(count);
						if (_matches != null) 
						{
							if (_matches.getMatch() != null) 
							{
								amount_won += _matches.getMatch().getAmount_won();
								special_amount += _matches.getMatch().getSpecial_amount();
							}

						}
					}
				}
			}
			Log.i(getClass().getSimpleName(), "Amount Won:" + amount_won
					+ "\nspecial amount" + special_amount);
			_didIWin_winningValueText.setText("$" + amount_won + "/$" + special_amount);
		} 
		else 
		{
			_didIwin_winNumberCountText.setText(String.valueOf(0));
			_didIWin_winningValueText.setText("$0");
			sinceText.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Stops at _listSize - 1; with three lotteries the index moves 0, 1, 2 and then stays at 2.
	 */
	private void nextProcedure() {
		Log.i(getClass().getSimpleName(), "NEXT : Pre ");
		if (didIWinList != null && _listSize > 0) {
			if (_currentLotteryIndex < (_listSize - 1)) {
				Log.i(getClass().getSimpleName(), "NEXT : POST ");
				_currentLotteryIndex++;
				showDidIwin();
			}
		}
	}

	/**
	 * The error dialog from BaseActivity finishes this screen when OK is pressed.
	 */
	public void onDataProblem() {
		try {
			showDialog(ERROR_DIALOG_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onNetworkProblem() {
		try {
			showDialog(NETWORK_DIALOG_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The key counts up with the map size: the first call adds DELETEPICK0 and the name key, so a
	 * second call would add DELETEPICK2. lottoURL is non-null here because onCreate already ran
	 * getAllDid_I_win_Results.
	 */
	private void logCreateLuckyNumberEvent() 
	{
		createMap.put("DELETEPICK" + createMap.size(), lottoURL.getCountry() + "/" + lottoURL.getState());
		createMap.put(FLURRY_KEY_LOTTERY_NAME, _lotteryname);
		FlurryAgent.logEvent(FLURRY_KEY_Did_I_Win_CREATE_LUCKY_NUMBERS_EVENT_NAME, createMap);

	}
}
