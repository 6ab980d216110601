/*
 * Lets the user pick a country and a state or province on two linked wheels, stores the choice,
 * then hands over to HomeActivity. onCreate reads the saved location first; if one exists and the
 * screen was not opened with the Setting extra, it goes straight on without showing any layout.
 * Otherwise the wheels are built, the country wheel's listeners rebuild the state wheel, and the
 * saved indices are restored. saveAction writes the selected indices through PrefUtils, opens the
 * home screen and logs a Flurry event built from STATESLIST, which must stay parallel to cities.
 */
package com.valvazo.lottopicks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class LottoStateSelectionActivity extends BaseActivity implements PreferenceNominator, AsynchTaskSeeker
{
	/**
	 * Row and column order match cities entry for entry, so the same wheel indices give the logged
	 * name; for example, row 0, index 27 gives New_York-NY where cities shows New York.
	 */
	public static final String[][] STATESLIST =
    {
        {"Arizona-AZ", "Arkansas-AR", "California-CA", "Colorado-CO", "Connecticut-CT", "Delaware-DE", "District_of_Columbia-DC", "Florida-FL", "Georgia-GA", "Idaho-ID", "Illinois-IL", "Indiana-IN", "Iowa-IA", "Kansas-KS", "Kentucky-KY", "Louisiana-LA", "Maine-ME", "Maryland-MD", "Massachusetts-MA", "Michigan-MI", "Minnesota-MN", "Missouri-MO", "Montana-MT", "Nebraska-NE", "New_Hampshire-NH", "New_Jersey-NJ", "New_Mexico-NM", "New_York-NY", "North_Carolina-NC", "North_Dakota-ND", "Ohio-OH", "Oklahoma-OK", "Oregon-OR", "Pennsylvania-PA", "Rhode_Island-RI", "South_Carolina-SC", "South_Dakota-SD", "Tennessee-TN", "Texas-TX", "Vermont-VT", "Virginia-VA", "Washington-WA", "West_Virginia-WV", "Wisconsin-WI"},
        {"Multiprovince-MULT"}
    };
	SharedPreferences locationPref;
	WheelView country;
	WheelView city;
	private String[] countries = {"USA", "Canada"};
	/**
	 * Rows are indexed by the country wheel position: row 0 holds 44 US entries and row 1 holds a
	 * single Canadian entry.
	 */
	final String[][] cities =
    {
        {"Arizona", "Arkansas", "California", "Colorado", "Connecticut", "Delaware", "District of Columbia", "Florida", "Georgia", "Idaho", "Illinois", "Indiana", "Iowa", "Kansas", "Kentucky", "Louisiana", "Maine", "Maryland", "Massachusetts", "Michigan", "Minnesota", "Missouri", "Montana", "Nebraska", "New Hampshire", "New Jersey", "New Mexico", "New York", "North Carolina", "North Dakota", "Ohio", "Oklahoma", "Oregon", "Pennsylvania", "Rhode Island", "South Carolina", "South Dakota", "Tennessee", "Texas", "Vermont", "Virginia", "Washington", "West Virginia", "Wisconsin"},
        {"Multi Province"}
        
    };
	private int countryCurrentItem;
	private int stateCurrentItem;
	private static final int PRGRESS_DIALOG_ID = 0;
	private static final int ERROR_DIALOG_ID = 1;
	private static final int NETWORK_DIALOG_ID = 2;
	private Location location;
	private Dialog dialog;
	PrefUtils prefUtils;
	private Map<String,String> map=new HashMap<String, String>();
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		ApplicationContext.setContext(getApplicationContext());
		prefUtils=PrefUtils.getInstance();
		prefUtils.getLocationSharedPref();
		location=prefUtils.getLocationfromPref();
		String setting=getIntent().getStringExtra("Setting");
		// The picker is skipped only when both saved names are non-empty and the Setting extra is
		// absent or differs, ignoring case, from Setting. Passing Setting forces the picker even
		// when a location is saved.
		if(location!=null && TextUtils.notEmpty(location.getCountryName()) && TextUtils.notEmpty(location.getStateName()) && !((TextUtils.notEmpty(setting)&& setting.equalsIgnoreCase("Setting"))))
			callNextActivity();
		else
			initializeLayout();
	}	
	/**
	 * True while the country wheel is being dragged, so intermediate positions do not rebuild the
	 * state list.
	 */
	private boolean scrolling = false;
	private void initializeLayout() 
	{		
		setContentView(R.layout.cities_layout);		
		loadAdmobAd();
		country = (WheelView) findViewById(R.id.country);
		country.setVisibleItems(3);
		country.setViewAdapter(new CountryAdapter(this));        

		city = (WheelView) findViewById(R.id.city);
		city.setVisibleItems(5);

		country.addChangingListener(new OnWheelChangedListener() 
		{
			public void onChanged(WheelView wheel, int oldValue, int newValue) 
			{
				if (!scrolling) {
					// Rebuilding here only outside a drag covers changes made by code or by taps;
					// drags are handled once, in onScrollingFinished.
					updateCities(city, cities, newValue);
				}
			}
		});       

		country.addScrollingListener(new OnWheelScrollListener() 
		{
			public void onScrollingStarted(WheelView wheel) 
			{
				scrolling = true;                
			}
			public void onScrollingFinished(WheelView wheel) 
			{
				scrolling = false;                
				updateCities(city, cities, country.getCurrentItem());
			}
		});
		// Shows the US list first; upadateWheels then overrides it with the saved selection when
		// there is one.
		updateCities(city, cities, 0);
		upadateWheels();
	}
	private void upadateWheels() 
	{
		if(location!=null && TextUtils.notEmpty(location.getCountryName()))
		{
			getLastValues();
			updateWheels(countryCurrentItem,stateCurrentItem);
		}		
	}
	private void getLastValues() 
	{
		if(location!=null && TextUtils.notEmpty(location.getCountryName()))
		{
			// Any other country name leaves countryCurrentItem unchanged, which is 0 on first use.
			if(location.getCountryName().equalsIgnoreCase("USA"))
				countryCurrentItem=0;
			else if(location.getCountryName().equalsIgnoreCase("Canada"))
				countryCurrentItem=1;
			stateCurrentItem=getstateCurrentValue();
		}
	}
	private int getstateCurrentValue() 
	{
		int returnValue=0;
		// Canada has one entry, so its index is always 0. For the USA the saved display name is
		// matched against row 0 ignoring case, so New York gives 27; if nothing matches, the
		// result falls back to 0.
		if(countryCurrentItem==1)
			returnValue=0;
		else if(countryCurrentItem==0)
		{
			for(int index=0;index<cities[0].length;index++)
				if(location.getStateName().equalsIgnoreCase(cities[0][index]))					
				{
					returnValue=index;
					break;
				}
		}
		return returnValue;
	}
	private void updateWheels(int countryValue, int stateValue) 
	{
		// Both steps read the countryCurrentItem and stateCurrentItem fields. The state list is
		// swapped first so the restored index lies inside it. The state item is set last because
		// changing the country can fire the changing listener, which rebuilds and recentres the
		// state wheel.
		setStateWheelAadpter(countryCurrentItem);
		country.setCurrentItem(countryCurrentItem);
		city.setCurrentItem(stateCurrentItem);
	}
	private ArrayWheelAdapter<String> adapter;
	private void setStateWheelAadpter(int countryIndex) 
	{
		adapter=new ArrayWheelAdapter<String>(this, cities[countryCurrentItem]);
		adapter.setTextSize(18);
		city.setViewAdapter(adapter);
	}
	private void updateCities(WheelView city, String cities[][], int index) 
	{
		ArrayWheelAdapter<String> adapter =
			new ArrayWheelAdapter<String>(this, cities[index]);
		adapter.setTextSize(18);
		city.setViewAdapter(adapter);
		// Starts in the middle of the list: 44 / 2 = 22 selects Montana for the USA, and 1 / 2 = 0
		// for Canada.
		city.setCurrentItem(cities[index].length / 2);        
	}
	private class CountryAdapter extends AbstractWheelTextAdapter 
	{

	/**
	 * countries and flags are matched by index and must stay the same length, because
	 * getItemsCount uses countries alone while getItem indexes flags.
	 */
	private String countries[] = new String[] 
	                         {"USA", "Canada"};
	private int flags[] = new int[] {R.drawable.usa, R.drawable.canada};

	protected CountryAdapter(Context context) {
	    super(context, R.layout.country_layout, 0);
	    setItemTextResource(R.id.country_name);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
	    View view = super.getItem(index, cachedView, parent);
	    ImageView img = (ImageView) view.findViewById(R.id.flag);
	    img.setImageResource(flags[index]);
	    return view;
	}
	public int getItemsCount() {
	    return countries.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
	    return countries[index];
	}
	}
	public void saveAction(View view) 
	{		
		Log.i(getClass().getSimpleName(),"In the save action");
		int countryNumber = country.getCurrentItem();
		int cityNumber = city.getCurrentItem();
		// The bounds check keeps both indices inside cities before they are saved and later used
		// to index STATESLIST.
		if(countryNumber>-1 && countryNumber<2 && cityNumber >-1 && cityNumber <cities[countryNumber].length)
		{
			Log.i(getClass().getSimpleName(),"In the save condition-true");
			prefUtils.saveLocationToPrefrences(countryNumber,cityNumber);
			callNextActivity();
			// The event still reads the wheels after finish(); finish only requests the close, so
			// the saved positions remain readable here.
			addFlurryLogEvent();
		}
	}
	private void addFlurryLogEvent() 
	{
		String countryName=countries[country.getCurrentItem()];
		String state=STATESLIST[country.getCurrentItem()][city.getCurrentItem()];
		map.put(FLURRY_KEY_COUNTRY, countryName);
		map.put(FLURRY_KEY_STATE, state);
		FlurryAgent.logEvent(FLURRY_KEY_STATE_SAVE_EVENT_NAME, map);
	}
	private void callNextActivity() 
	{
		Intent intent=new Intent(getApplicationContext(),HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		// Finishing removes this picker, so backing out of the home screen does not return to it.
		finish();
	}
	@Override
	public void onBackPressed() 
	{
		finish();
	}
	public void onPostExecute(List list) 
	{
		// The task's list is not used; completion only closes the progress dialog and moves on to
		// the home screen.
		removeDialog(PRGRESS_DIALOG_ID);
		callNextActivity();
	}
	public void onPreExecute() 
	{
		showDialog(PRGRESS_DIALOG_ID);
	}
	public void callLotterySpecTask()
	{
		LottoURL lottoURL=LottoURL.getInstance();
		LotterySpecTask lotterySpecTask=new LotterySpecTask(this);
		// Runs LotterySpecTask on the lottery spec URL, with this activity receiving its pre- and
		// post-execute callbacks.
		lotterySpecTask.execute(lottoURL.getLottery_SpecUrl());
	}
	public void onDataProblem() 
	{
		try {
			// Any exception from showDialog is printed instead of thrown, as in onNetworkProblem.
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
