/*
 * Shows the home screen: on creation it starts a HomeResultTask for the home results URL. The task
 * reports back through the AsynchTaskSeeker callbacks, where onPostExecute fills the list view
 * with lotteries and may show a one-time server message. Row clicks come back through onClick,
 * which opens the odds-and-prizes screen for image views and the prior-winners screen for other
 * views, and logs a Flurry event for each. The list and lottoURL fields are shared state: lottoURL
 * is set before the task runs, and list must be filled before any row click is handled.
 */
package com.valvazo.lottopicks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.valvazo.lottopicks.adapters.HomeListAdapter;
import com.valvazo.lottopicks.asynchtask.HomeResultTask;
import com.valvazo.lottopicks.interfaces.AsynchTaskSeeker;
import com.valvazo.lottopicks.interfaces.StateListContainer;
import com.valvazo.lottopicks.interfaces.ViewOnClickListener;
import com.valvazo.lottopicks.model.ApplicationContext;
import com.valvazo.lottopicks.model.Lottery;
import com.valvazo.lottopicks.model.LottoURL;
import com.valvazo.lottopicks.model.Message;
import com.valvazo.lottopicks.utils.PrefUtils;
import com.valvazo.lottopicks.widget.Header;
import com.valvazo.lottopicks.widget.PickBall;
import com.valvazo.lottopicks.widget.TabBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity implements StateListContainer,AsynchTaskSeeker,ViewOnClickListener
{
	Header header;
	/**
	 * Event parameter maps that are kept across clicks and never cleared here, so each logged
	 * event carries every earlier numbered click key along with the latest state and lottery name.
	 */
	private Map<String,String> priorMap=new HashMap<String, String>();
	private Map<String,String> oddMap=new HashMap<String, String>();
	private Button fb_share_Button;
	private TextView disclaimerText;
	private ListView listView;
	private Dialog dialog;
	private PickBall pickBall;
	private PickBall[] pickBalls;
	private LinearLayout linearLayout;
	private LayoutInflater inflater;
	private LottoURL lottoURL;
	private PrefUtils prefUtils;
	/**
	 * Lotteries from the last successful result; onClick indexes into this list by view id.
	 */
	private List list;
	TabBar tabBar;
	private Message message;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homescreen);
		loadAdmobAd();
		header=(Header)findViewById(R.id.home_header);
		tabBar=header.getTabBar();
		tabBar.setIconHighLighted(1001);
		ApplicationContext.setContext(getApplicationContext());
		linearLayout=(LinearLayout)findViewById(R.id.linearShelf);
		inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listView=(ListView)findViewById(R.id.home_result_listview);
		fb_share_Button=(Button)findViewById(R.id.home_fb_share);
		disclaimerText=(TextView)findViewById(R.id.home_disclaimer);
		disclaimerText.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// The disclaimer dialog is opened from the disclaimer text. The dialog ids are
				// created by BaseActivity.
				showDialog(DISCLAIMER_ID);
			}
		});
		fb_share_Button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				Intent fbIntent=new Intent(getApplicationContext(),FBShareActivity.class);
				startActivity(fbIntent);
			}
		});
		Log.i(getClass().getSimpleName(),"In the onCreate method");
		// The fetch starts only after all views are bound, because the result callbacks use the
		// dialogs and listView.
		getResults();
	}
	private void getdensity()
	{
		float scale=getApplicationContext().getResources().getDisplayMetrics().density;
	}		
	private void getResults() 
	{
		HomeResultTask homeResultTask=new HomeResultTask(this);
		// Kept as a field because the Flurry event methods read its country and state later, when
		// a row is clicked.
		lottoURL=LottoURL.getInstance();
		homeResultTask.execute(lottoURL.getHomeResultURL());
	}
	@Override
	public void onPreExecute() 
	{
		// The progress dialog. onPostExecute removes it before doing anything else.
		showDialog(PRGRESS_DIALOG_ID);
	}
	@Override
	protected void onStart() 
	{
		super.onStart();
		// The session starts here and ends in onStop, so each period in which the screen is
		// visible counts as one Flurry session.
		FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
		FlurryAgent.onPageView();		
	}	
	@Override
	protected void onStop() 
	{
		super.onStop();
		// call to flurry performed when application session ends
		FlurryAgent.onEndSession(this);
	}	
	/**
	 * Two shapes of result are accepted: [message, lotteries] or [lotteries]. A null or empty
	 * result shows the error dialog and leaves the list unchanged.
	 */
	@Override
	public void onPostExecute(List listContainer) 
	{
		removeDialog(PRGRESS_DIALOG_ID);
		if(listContainer!=null && listContainer.size()>0)
		{
			// With two or more entries, index 0 is the message and index 1 is the lotteries; any
			// later entries are ignored.
			if(listContainer.size()>1)
			{
			list=(List)listContainer.get(1);
			message=(Message)listContainer.get(0);
			showMessage();
			}else if(listContainer.size()==1)
				list=(List)listContainer.get(0);
			
			HomeListAdapter listAdapter=new HomeListAdapter(list,getApplicationContext(),this);
			listView.setAdapter(listAdapter);
		}
		else
			showDialog(ERROR_DIALOG_ID);
	}

	private void showMessage() 
	{
		// The comparison calls getMessagePrefID first, and that call also assigns prefUtils, so
		// saveMessageId can use it afterwards. A message shows only when its id is greater than
		// the stored one, and the id is saved before showing. For example, message 5 after a
		// stored 4 shows once and is skipped on the next load.
		if(message.getId()>getMessagePrefID())
		{
		saveMessageId(message.getId());
		MESSAGE_TO_SHOW=message.getText();
		showDialog(GENERAL_DIALOG_ID);
		}
	}
	private void saveMessageId(long id)
	{
		prefUtils.setMessageId(id);
	}
	private long getMessagePrefID()
	{
		prefUtils=PrefUtils.getInstance();
		prefUtils.getMessageSharedPref();
		return prefUtils.getMessageId();
	}
	public void onClick(View view) 
	{
		// The clicked view's id is used as a position in list, so ids must run from 0 to size-1 in
		// step with the adapter rows; the view type then decides which screen opens.
		Lottery lottery=(Lottery) list.get(view.getId());
		if(view instanceof ImageView)
		{
		Log.i(getClass().getSimpleName(),"Id="+view.getId());
		callOddsandPrizesActivity(lottery);
		}else
		callPriorWinningActivity(lottery);
	}
	private void callOddsandPrizesActivity(Lottery lottery) 
	{
		Intent intent=new Intent(getApplicationContext(),OddsnPrizesActivity.class);
		// The lottery id is passed as a string, made by appending an empty string.
		intent.putExtra("ID",lottery.getLottery_id()+"");
		intent.putExtra("NAME",lottery.getName());
		addFlurryOddsandPrizesEvent(lottery.getName());
		startActivity(intent);
	}
	private void addFlurryOddsandPrizesEvent(String lottery_Name)
	{		
		// Each call adds a new numbered key based on the map's current size. On an empty map the
		// first key is Odd_Result_Click_0; if the two constant keys differ, the map then has three
		// entries, so the next click adds Odd_Result_Click_3.
		oddMap.put("Odd_Result_Click_"+oddMap.size(),lottoURL.getCountry());
		oddMap.put(FLURRY_KEY_STATE, lottoURL.getState());
		oddMap.put(FLURRY_KEY_LOTTERY_NAME, lottery_Name);
		FlurryAgent.logEvent(FLURRY_KEY_ODDS_RESULT_EVENT_NAME,oddMap);			
	}
	private void callPriorWinningActivity(Lottery lottery) 
	{
		final Intent intent=new Intent(getApplicationContext(),PriorWinnerActivity.class);
		intent.putExtra("ID",lottery.getLottery_id()+"");
		intent.putExtra("NAME",lottery.getName());
		addFlurryPriorWinningEvent(lottery.getName());		
		startActivity(intent);
	}
	private void addFlurryPriorWinningEvent(String lottery_Name)
	{
		// Uses the same numbering as the odds event, kept in its own map.
		priorMap.put("Prior_Result_Click_"+priorMap.size(),lottoURL.getCountry());
		priorMap.put(FLURRY_KEY_STATE, lottoURL.getState());
		priorMap.put(FLURRY_KEY_LOTTERY_NAME, lottery_Name);
		FlurryAgent.logEvent(FLURRY_KEY_PRIOR_RESULT_EVENT_NAME,priorMap);
	}
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	public void onDataProblem() 
	{
		// Called by the task on failure; any exception from showDialog is printed rather than
		// thrown, so a dialog that fails to show does not end the activity.
		try {
			showDialog(ERROR_DIALOG_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void onNetworkProblem() 
	{
		try {
			showDialog(NETWORK_DIALOG_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
}
