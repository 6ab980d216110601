/*
 * Lets the user pick a country and a state on two linked wheels and saves the chosen index pair to
 * preferences. If a full location is already saved and the launch carries no "Setting" extra, it
 * skips straight to the home screen instead. The country wheel drives the state wheel: a country
 * change swaps the state list, and the scrolling flag makes this happen once when a fling ends.
 * countryCurrentItem and stateCurrentItem hold the restored or last-scrolled positions.
 * DISPLAYSTATESLIST and STATESLIST are parallel, so one index pair read from the wheels names the
 * same place in both. The class also serves as callback target for the lottery-spec background
 * task, showing a progress dialog and moving to home when the task finishes.
 */
package com.valvazo.lottopicks;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.valvazo.lottopicks.asynchtask.LotterySpecTask;
import com.valvazo.lottopicks.interfaces.AsynchTaskSeeker;
import com.valvazo.lottopicks.interfaces.PreferenceNominator;
import com.valvazo.lottopicks.model.ApplicationContext;
import com.valvazo.lottopicks.model.Location;
import com.valvazo.lottopicks.model.LottoURL;
import com.valvazo.lottopicks.utils.PrefUtils;
import com.valvazo.lottopicks.utils.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class StateSelectionActivity extends BaseActivity 
implements PreferenceNominator, AsynchTaskSeeker{
	
	/**
	 * Ids handed to showDialog and removeDialog; they must stay distinct from each other.
	 */
	private static final int PRGRESS_DIALOG_ID = 0;
	private static final int ERROR_DIALOG_ID = 1;
	private static final int NETWORK_DIALOG_ID = 2;

	private Location location;
	SharedPreferences locationPref;
	PrefUtils prefUtils;
		
	// Countries
	public static final String COUNTRIES[] = new String[] {"USA","Canada"};
	
	
	/**
	 * Rows are indexed by COUNTRIES position (0 USA, 1 Canada); entries are what the state wheel
	 * shows and what getstateCurrentValue matches a saved state name against.
	 */
	public static final String DISPLAYSTATESLIST[][] = new String[][] {
		{"Arizona","Arkansas","California","Colorado","Connecticut","Delaware",
		"District of Columbia",	"Florida","Georgia",
		"Idaho","Illinois","Indiana","Iowa","Kansas",
		"Kentucky","Louisiana","Maine","Maryland",
		"Massachusetts","Michigan","Minnesota","Missouri",
		"Montana","Nebraska","New Hampshire","New Jersey",
		"New Mexico","New York","North Carolina","North Dakota","Ohio",
		"Oklahoma","Oregon","Pennsylvania","Rhode Island","South Carolina",
		"South Dakota","Tennessee","Texas","Vermont","Virginia",
		"Washington","West Virginia","Wisconsin"},
		{"Multi Province"}
	};
	
	/**
	 * Must keep the same shape and order as DISPLAYSTATESLIST, because addFlurryLogEvent reads it
	 * with the wheel indexes; for example indexes 0,0 give "Arizona-AZ".
	 */
	public static final String STATESLIST[][] = new String[][] {
		{"Arizona-AZ","Arkansas-AR","California-CA","Colorado-CO",
		"Connecticut-CT","Delaware-DE","District_of_Columbia-DC",
		"Florida-FL",	"Georgia-GA","Idaho-ID",
		"Illinois-IL","Indiana-IN","Iowa-IA","Kansas-KS","Kentucky-KY",
		"Louisiana-LA","Maine-ME","Maryland-MD",
		"Massachusetts-MA","Michigan-MI","Minnesota-MN","Missouri-MO",
		"Montana-MT","Nebraska-NE","New_Hampshire-NH","New_Jersey-NJ",
		"New_Mexico-NM","New_York-NY","North_Carolina-NC","North_Dakota-ND",
		"Ohio-OH","Oklahoma-OK","Oregon-OR","Pennsylvania-PA",
		"Rhode_Island-RI","South_Carolina-SC","South_Dakota-SD",
		"Tennessee-TN","Texas-TX","Vermont-VT","Virginia-VA",
		"Washington-WA","West_Virginia-WV","Wisconsin-WI"},
		{"Multiprovince-MULT"}};

	/**
	 * Country-prefixed display names in the same order as the USA row, with the Canadian entry
	 * last.
	 */
	public static final String LISTNAMES[] = new String[] {
		"USA-Arizona","USA-Arkansas","USA-California","USA-Colorado",
		"USA-Connecticut","USA-Delaware", "USA-District of Columbia", 
		"USA-Florida",	"USA-Georgia","USA-Idaho",			
		"USA-Illinois","USA-Indiana","USA-Iowa","USA-Kansas",
		"USA-Kentucky","USA-Louisiana","USA-Maine","USA-Maryland",
		"USA-Massachusetts","USA-Michigan","USA-Minnesota","USA-Missouri",
		"USA-Montana","USA-Nebraska","USA-New Hampshire","USA-New Jersey",
		"USA-New Mexico","USA-New York","USA-North Carolina","USA-North Dakota",
		"USA-Ohio","USA-Oklahoma","USA-Oregon","USA-Pennsylvania",
		"USA-Rhode Island","USA-South Carolina","USA-South Dakota",
		"USA-Tennessee","USA-Texas","USA-Vermont","USA-Virginia",
		"USA-Washington","USA-West Virginia","USA-Wisconsin",
		"Canada-Multi Province"};
		
	
	private ArrayWheelAdapter<String> countryAdapter;
	private ArrayWheelAdapter<String> stateAdapater;
	private WheelView countryWheel,statesWheel;
	
	
	private boolean scrolling = false;
	private boolean scrollingStates = false;
	
	/**
	 * The starting value 1 is what remains when getLastValues meets a saved country name that is
	 * neither USA nor Canada.
	 */
	private int countryCurrentItem = 1;
	private int stateCurrentItem = 0;
	
	private Dialog dialog;
	
	private Map<String,String> map = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApplicationContext.setContext(getApplicationContext());
		
		prefUtils = PrefUtils.getInstance();	
		prefUtils.getLocationSharedPref();
		location = prefUtils.getLocationfromPref();
		
		String settingFields = getIntent().getStringExtra("Setting");

		
		// Skips only when a country and state are saved and the "Setting" extra is absent or holds
		// another value; with the value "Setting" both extra tests are false, so the picker is
		// shown even though a location exists.
		if (location != null && TextUtils.notEmpty(location.getCountryName())
				&& TextUtils.notEmpty(location.getStateName())
				&&(!TextUtils.notEmpty(settingFields) || !settingFields.equalsIgnoreCase("Setting"))) {
			callNextActivity();
		} else {
			initializeLayout();
		}
	}
	
	private void callNextActivity() {

		Intent i = new Intent(getApplicationContext(), HomeActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(i);
		// Finishing keeps this picker off the back stack behind the home screen.
		finish();
	}

	private void initializeLayout() {

		setContentView(R.layout.stateselection);	
		
		loadAdmobAd();

		// wheellayout
		countryWheel = (WheelView) findViewById(R.id.countryWheel);
		countryWheel.setVisibleItems(3);
		countryWheel.setClickable(true);
		countryAdapter = new ArrayWheelAdapter<String>(this, COUNTRIES);
		countryWheel.setViewAdapter(countryAdapter);
		countryWheel.setCurrentItem(0);

		statesWheel = (WheelView) findViewById(R.id.statesWheel);

		// Fills the state wheel with the USA list to match country index 0, before any saved
		// location overrides it.
		updateStateWheel(0);
		
		// Runs after the defaults so a saved location replaces them.
		upadateWheels();

		statesWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});

		statesWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrollingStates = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Storing both positions here keeps the fields in step with the wheels once a
				// state fling ends.
				scrollingStates = false;
				countryCurrentItem = countryWheel.getCurrentItem();
				stateCurrentItem = statesWheel.getCurrentItem();
			}

		});

		countryWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// While a country fling is in progress each step is ignored; onScrollingFinished
				// applies the final one, so the state list is rebuilt once per fling instead of on
				// every step.
				if (!scrolling) {
					countryCurrentItem = newValue;
					updateStateWheel(newValue);
				}
			}
		});

		countryWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				countryCurrentItem = countryWheel.getCurrentItem();
				// Rebuilding also moves the state wheel to its middle item, even when the fling
				// ends on the same country.
				updateStateWheel(countryWheel.getCurrentItem());
			}
		});
	}
	
	private void upadateWheels() {
		if(null != location && TextUtils.notEmpty(location.getCountryName())){
			getLastValues();
			updateWheels(countryCurrentItem, stateCurrentItem);			
		}		
	}

	/**
	 * The country and state positions come from the fields just set by getLastValues.
	 */
	private void updateWheels(final int countryIndex, final int stateIndex) {
		setStateWheelAadpter(countryCurrentItem);
		countryWheel.setCurrentItem(countryCurrentItem);
		statesWheel.setCurrentItem(stateCurrentItem);
	}
	
	private void setStateWheelAadpter(int countryIndex){
		stateAdapater = new ArrayWheelAdapter<String>(this,DISPLAYSTATESLIST[countryCurrentItem]);
		statesWheel.setViewAdapter(stateAdapater);
	}
	
	private void getLastValues() {
		
		if(null != location && TextUtils.notEmpty(location.getCountryName())){
			
			// Compared case-insensitively; any other name leaves countryCurrentItem as it was.
			if(location.getCountryName().equalsIgnoreCase("USA"))
				countryCurrentItem = 0;
			else if(location.getCountryName().equalsIgnoreCase("Canada"))
				countryCurrentItem = 1;
			
			stateCurrentItem = getstateCurrentValue();
		}
		
	}
	
	/**
	 * Canada has a single entry, so it gives 0. For USA it runs a case-insensitive linear search
	 * over the display names, so "texas" gives 38; no match gives 0, which is Arizona.
	 */
	private int getstateCurrentValue(){
		int value = 0;
		
		if(countryCurrentItem == 1){
			return 0;
		}else{
			if(countryCurrentItem == 0){
				for(int i = 0 ; i < DISPLAYSTATESLIST[0].length ; i++){
					if(location.getStateName().equalsIgnoreCase(DISPLAYSTATESLIST[0][i])){
						value = i;
						break;
					}
				}
			}
		}
		return value;				
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		FlurryAgent.onStartSession(this,getResources().getString(R.string.flurry_key));
		FlurryAgent.onPageView();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		FlurryAgent.onEndSession(this);
	}
	
	protected void updateStateWheel(int newValue) {
		stateAdapater = new ArrayWheelAdapter<String>(this, DISPLAYSTATESLIST[newValue]);
		statesWheel.setViewAdapter(stateAdapater);
		// Centers the wheel: for USA 44/2 = 22, which is Montana; for Canada 1/2 = 0.
		statesWheel.setCurrentItem( DISPLAYSTATESLIST[newValue].length/2);
	}
	
	public void saveAction(View view) {

		Log.i(getClass().getSimpleName(),"In the save action");
		
		int countryIndex = countryWheel.getCurrentItem();
		int stateIndex   = statesWheel.getCurrentItem();

		// The upper bound 2 is the length of COUNTRIES, and the state index is checked against the
		// row for the chosen country.
		if (countryIndex > -1 && countryIndex < 2 && stateIndex > -1 && 
				stateIndex < DISPLAYSTATESLIST[countryIndex].length) {			

			Log.i(getClass().getSimpleName(),"In the save condition-true");
			
			// Receives the wheel indexes rather than names.
			prefUtils.saveLocationToPrefrences(countryIndex, stateIndex);
			
			//Call - next activity 
			callNextActivity();
			
			// Runs after callNextActivity; finish does not tear the views down at once, so the
			// wheels still report the chosen positions.
			addFlurryLogEvent();
		}
	}	
	
	@Override
	public void onBackPressed(){
		// Leaves without saving anything.
		finish();
	}
	
	
	@Override
	public void onPostExecute(List list) {
		// The task's result list is not read; a finished task only means it is time to move on.
		removeDialog(PRGRESS_DIALOG_ID);
		callNextActivity();
		
	}

	@Override
	public void onPreExecute() {
		
		showDialog(PRGRESS_DIALOG_ID);
		
	}
	
	public void callLotterySpecTask(){
		LottoURL lottoURL = LottoURL.getInstance();
		// This activity is passed in as the task's seeker, so the pre-execute, post-execute and
		// problem callbacks here receive its progress and failures.
		LotterySpecTask lotterySpecTask = new LotterySpecTask(this);
		lotterySpecTask.execute(lottoURL.getLottery_SpecUrl());
	}

	@Override
	public void onDataProblem() {
		
		// Any exception from showDialog is printed and swallowed so this callback does not crash
		// the activity.
		try{
			showDialog(ERROR_DIALOG_ID);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onNetworkProblem() {
		
		try{
			showDialog(NETWORK_DIALOG_ID);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	private void addFlurryLogEvent(){
		
		// Reads the live wheel positions rather than the cached fields.
		String countryName = COUNTRIES[countryWheel.getCurrentItem()];
		String stateName = STATESLIST[countryWheel.getCurrentItem()][statesWheel.getCurrentItem()];
		
		map.put(FLURRY_KEY_COUNTRY, countryName);
		map.put(FLURRY_KEY_STATE, stateName);
		FlurryAgent.logEvent(FLURRY_KEY_STATE_SAVE_EVENT_NAME, map);
	}
}
