/*
 * Shows the odds and prizes of one lottery, named by the NAME extra. It requests the odds list for
 * all lotteries and, when the reply arrives, takes the first entry whose name equals NAME ignoring
 * case. Only then does it set the odds layout, size it from the screen and fill the list. A
 * non-empty reply with no matching entry shows the NO_DATA_EXISTS dialog, and an empty or null
 * reply leaves the screen blank.
 */
package com.valvazo.lottopicks;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;
import com.valvazo.lottopicks.adapters.OddListAdapter;
import com.valvazo.lottopicks.asynchtask.OddsAsynchtask;
import com.valvazo.lottopicks.interfaces.AsynchTaskSeeker;
import com.valvazo.lottopicks.model.ApplicationContext;
import com.valvazo.lottopicks.model.LotteryOddList;
import com.valvazo.lottopicks.model.LottoURL;

import java.util.ArrayList;
import java.util.List;

public class OddsnPrizesActivity extends BaseActivity implements
		AsynchTaskSeeker {

	private static final int PRGRESS_DIALOG_ID = 0;

	private static final int ERROR_DIALOG_ID = 1;

	private static final int NETWORK_DIALOG_ID = 2;
	private ListView listView;

	private List list;

	private Dialog dialog;

	/** Name of the lottery whose odds are shown */
	private String lottery_Name;

	private String lottery_id;

	private LottoURL lottoURL;

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() is dereferenced directly, so the launching intent must carry extras; a
		// missing NAME stays null and then matches no lottery.
		lottery_Name = getIntent().getExtras().getString("NAME");
		lottery_id = getIntent().getExtras().getString("ID");
		// No layout is set before the request. The screen stays empty until a matching lottery
		// arrives, or shows the no-data dialog.
		callOddsRequest();

	}

	private void callOddsRequest() {
		lottoURL = LottoURL.getInstance();
		String url = lottoURL.getOddsUrl();
		Log.i(this.getClass().getSimpleName(), "Odds url:" + url);

		// The task gets the application-wide context from ApplicationContext, with this activity
		// as the callback target.
		OddsAsynchtask oddsAsynchtask = new OddsAsynchtask(this, ApplicationContext.getContext());
		oddsAsynchtask.execute(url);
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
	public void onPostExecute(List list) {
		// Stored even when null, because showLotteryOdds reads the field rather than the
		// parameter.
		this.list = list;
		if(list!=null && list.size()>0){
			showLotteryOdds();
		}
		 // The dialog is dismissed even when there is no data.
		 removeDialog(PRGRESS_DIALOG_ID);
	}

	/**
	 * This function display odds for a particular lottery, or the no-data dialog when the reply
	 * doesn't list it.
	 */
	private void showLotteryOdds() {
		// Every element must be a LotteryOddList, or the cast in the loop fails.
		ArrayList<LotteryOddList> lotteryList = (ArrayList) list;
		for (LotteryOddList lotteryOdd : lotteryList) {
			Log.i(this.getClass().getSimpleName(), lotteryOdd.getName());
			// The first match wins and the loop stops there, so later entries with the same name
			// are never shown.
			if (lotteryOdd.getName().equalsIgnoreCase(lottery_Name)) {
				setListViewAdapter(lotteryOdd);
				return;
			}
		}
		showDialog(NO_DATA_EXISTS);
	}
/**
 * Set List View Adapter to list
 * @param lotteryOdd
 * 			OddsList bean
 */
	private void setListViewAdapter(LotteryOddList lotteryOdd) {
		if(lotteryOdd!=null){
		// The layout is set only here, so listView stays null until a match is found.
		setContentView(R.layout.odds);
		LinearLayout linearLayout = (LinearLayout )findViewById(R.id.oddLinearLayout);
		final int SCREEN_HEIGHT = this.getWindowManager().getDefaultDisplay().getHeight();
		final int SCREEN_WIDTH = this.getWindowManager().getDefaultDisplay().getWidth();
		// Leaves 20 px of width and 50 px of height free; for example, a 480 by 800 display gives
		// 460 by 750.
		linearLayout.setLayoutParams(new FrameLayout.LayoutParams(SCREEN_WIDTH -20, SCREEN_HEIGHT-50));
		listView = (ListView) findViewById(R.id.oddListView);
		OddListAdapter adapter = new OddListAdapter(lotteryOdd.getOdds(), getApplicationContext(), lottery_Name);
		listView.setAdapter(adapter);
	}}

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
		try {
			// Exceptions from showDialog are printed and swallowed, so the callback returns
			// normally.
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
}
