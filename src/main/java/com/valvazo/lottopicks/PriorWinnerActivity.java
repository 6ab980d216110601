/*
 * Shows the prior results of one lottery, named by the NAME and ID extras. Only when both extras
 * are non-empty does it title the screen, pick a banner from the name and request the results by
 * id; otherwise the list stays empty and no request goes out. The task's reply wraps the rows: its
 * first element is the list handed to PriorWinnerListAdapter. An empty or null reply shows a 'No
 * Data Found..' toast instead.
 */
package com.valvazo.lottopicks;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.valvazo.lottopicks.adapters.PriorWinnerListAdapter;
import com.valvazo.lottopicks.asynchtask.HomeResultTask;
import com.valvazo.lottopicks.interfaces.AsynchTaskSeeker;
import com.valvazo.lottopicks.model.ApplicationContext;
import com.valvazo.lottopicks.model.LottoURL;
import com.valvazo.lottopicks.utils.ColorUtils;
import com.valvazo.lottopicks.utils.TextUtils;
import com.valvazo.lottopicks.widget.Header;
import com.valvazo.lottopicks.widget.TabBar;

import java.util.List;

public class PriorWinnerActivity extends BaseActivity implements
		AsynchTaskSeeker {

	private static final int PRGRESS_DIALOG_ID = 0;

	private static final int ERROR_DIALOG_ID = 1;

	private static final int NETWORK_DIALOG_ID = 2;

	private ListView listView;

	private TextView titleTextView;

	private Dialog dialog;

	private Header header;

	private TextView disclaimerTextView;

	private TabBar tabBar;

	/** Stores the lottery Id */
	private String lotteryId;

	/** lottery name to this activity */
	private String lotteryName;

	/**
	 * @see com.valvazo.lottopicks.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.priorwinning);

		loadAdmobAd();

		header = (Header) findViewById(R.id.prior_winner_header);
		tabBar = header.getTabBar();

		tabBar.setIconHighLighted(1001);

		// getStringExtra returns null for a missing extra, and the notEmpty check below catches
		// that.
		lotteryId = getIntent().getStringExtra("ID");
		lotteryName = getIntent().getStringExtra("NAME");

		listView = (ListView) findViewById(R.id.prior_result_listview);

		titleTextView = (TextView) findViewById(R.id.prior_result_title);

		disclaimerTextView = (TextView) findViewById(R.id.priorwinning_disclaimer);
		disclaimerTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DISCLAIMER_ID);
			}
		});

		if (TextUtils.notEmpty(lotteryName) && TextUtils.notEmpty(lotteryId)) {
			titleTextView.setText(lotteryName + " Prior Winners");
			// The trimmed name chooses the banner drawable.
			titleTextView.setBackgroundResource(ColorUtils.getBannerBackgroundDrawable(lotteryName.trim()));
			getPastResults();
		}
	}

	/**
	 * Requests the prior results of the lottery
	 */
	private void getPastResults() {

		LottoURL lottourl = LottoURL.getInstance();
		// Only the id goes into the URL; the name is used for the title and the adapter.
		String url = lottourl.getPriorResultUrl(lotteryId);
		Log.i(this.getClass().getSimpleName(), url);
		HomeResultTask homeResultTask = new HomeResultTask(this);
		homeResultTask.execute(url);

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getResources().getString(
				R.string.flurry_key));
		FlurryAgent.onPageView();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * @see com.valvazo.lottopicks.interfaces.AsynchTaskSeeker#onPostExecute(java.util.List)
	 */
	public void onPostExecute(List listContainer) {
		// Removed before either branch, so the progress dialog also closes on an empty reply.
		removeDialog(PRGRESS_DIALOG_ID);
		if (listContainer != null && listContainer.size() > 0) {
			// Example: a reply holding one list of three result rows gives the adapter those three
			// rows; any elements after index 0 are ignored.
			List list = (List) listContainer.get(0);
			PriorWinnerListAdapter adapter = new PriorWinnerListAdapter(list, lotteryName);
			listView.setAdapter(adapter);
		} else {
			// The toast uses the application context, so it does not depend on this activity's
			// window.
			Toast.makeText(ApplicationContext.getContext(), "No Data Found..",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * @see com.valvazo.lottopicks.interfaces.AsynchTaskSeeker#onPreExecute()
	 */
	public void onPreExecute() {
		showDialog(PRGRESS_DIALOG_ID);
	}

	/**
	 * @see com.valvazo.lottopicks.interfaces.AsynchTaskSeeker#onDataProblem()
	 */
	public void onDataProblem() {
		// Exceptions from showDialog are printed and swallowed, so the callback returns normally.
		try {
			showDialog(ERROR_DIALOG_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * @see com.valvazo.lottopicks.interfaces.AsynchTaskSeeker#onNetworkProblem()
	 */
	public void onNetworkProblem() {
		try {
			showDialog(NETWORK_DIALOG_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
