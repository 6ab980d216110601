package com.valvazo.lottopicks.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.valvazo.lottopicks.interfaces.PreferenceNominator;
import com.valvazo.lottopicks.utils.PrefUtils;

/**
 * Builds the feed URLs. The single instance is created when the class loads, so ApplicationContext
 * must already hold a context by the first use. The device id is read only once, at that point.
 */
public class LottoURL implements PreferenceNominator {
	public static String IPHONEID = "" ;
	
	private static final String SERVER_ADDRESS = System.getProperty("lottopicks.feed", "https://www.picks-feed.example/web_service/");
	/**
	 * Both addresses read the same property with the same default, so they always hold equal
	 * values. Each ends in a slash, and paths are appended straight after it.
	 */
	private static final String SECURE_SERVER_ADDRESS = System.getProperty("lottopicks.feed", "https://www.picks-feed.example/web_service/");
	public static final String AUTH_ID ="YOUR_AUTH_ID";
	Context CONTEXT;
	PrefUtils prefUtils;
	SharedPreferences locationPref;
	/**
	 * Stays null until getLocationPreferences runs. Any builder that calls getCountry or
	 * getStateCode without loading it first depends on an earlier call.
	 */
	Location location;
	private static LottoURL instance = new LottoURL(ApplicationContext.getContext());
	public static  LottoURL getInstance(){
		return instance;
	}
	private LottoURL(Context CONTEXT) {
		this.CONTEXT = CONTEXT;
		IPHONEID = setIPhoneId();
		prefUtils= PrefUtils.getInstance();
	}
	public String setIPhoneId() {
		//Empties the Deviceid value ,then allocates a value based on the device
		String DEVICEID = "";
		TelephonyManager telephonyManager = ((TelephonyManager) CONTEXT
				.getSystemService(Context.TELEPHONY_SERVICE));
		// Uses the telephony device id when there is one, and otherwise falls back to ANDROID_ID.
		if(telephonyManager.getDeviceId() != null){
			Log.i("IPhone Id 1",telephonyManager.getDeviceId());
			DEVICEID = telephonyManager.getDeviceId();
		} else {
			Log.i("IPhone Id 2",Settings.Secure.getString(CONTEXT.getContentResolver(),Settings.Secure.ANDROID_ID));
			DEVICEID = Settings.Secure.getString(CONTEXT.getContentResolver(),Settings.Secure.ANDROID_ID);
		}
		return DEVICEID;
	}
	
	/**
	 * Logs the telephony and Android ids; not called anywhere.
	 */
	private void compareDeviceIDs() {
		String tempMOBID = "";
		String tempTABID = "";
		TelephonyManager telephonyManager = ((TelephonyManager) CONTEXT
				.getSystemService(Context.TELEPHONY_SERVICE));
		if(telephonyManager.getDeviceId() != null){
			tempMOBID = telephonyManager.getDeviceId();
			tempTABID = Settings.Secure.getString(CONTEXT.getContentResolver(),Settings.Secure.ANDROID_ID);
		} else {
			tempTABID = Settings.Secure.getString(CONTEXT.getContentResolver(),Settings.Secure.ANDROID_ID);
		}
		Log.d("LOTTOURL", " IPHONEID:"+IPHONEID+" TEMPMOBID="+tempMOBID+" tempTABID"+tempTABID);
		Log.d("LOTTOURL", "--->"+tempMOBID.equalsIgnoreCase(tempMOBID));
	}
	public String getHomeResultURL(){
	
		getLocationPreferences();
		Log.d("LottoURL", "IPhoneId is"+IPHONEID);
		String url = "";
		url = SERVER_ADDRESS+"state_results/"+getCountry()+"/"+getStateCode()+"/"+AUTH_ID+"/"+IPHONEID;
		// the package id is sent only on the first request
		if(getAppVirgnity() ==0){
			url = url + "/com%2Epharostp%2Elottopicks";
			prefUtils.setAppId(1);

			}
		else{
			// Concatenating null appends the literal text "null", giving
			// .../state_results/<country>/<state>/<auth>/<id>/null.
			url = url + "/"+null;

			}
		Log.i(getClass().getSimpleName(), "Url:- "+url);
		return url;
	}


	/**
	 * Reads the stored app id after loading its preferences; 0 means the package id has not been
	 * sent yet.
	 */
	private int getAppVirgnity() {
		prefUtils.getAppSharedPref();
		return prefUtils.getAppId();
		
	}
	public String getLottery_SpecUrl(){
		getLocationPreferences();
		String lottery_spec_url = SERVER_ADDRESS+"lottery_specs/"+getCountry()+"/"+getStateCode()+"/"+AUTH_ID+"/"+IPHONEID;
		Log.i(getClass().getSimpleName(), "Url:- "+lottery_spec_url);

		return lottery_spec_url;
	}
	/**
	 *
	 * Returns MyLuckyNumbers URL
	 *
	 */
	public  String  get_My_Lucky_NumbersURL(){
		// Does not load the location itself, and ends in the literal segment "/null".
		String strgetNumbersUrl = SERVER_ADDRESS+"get_all_quick_picks/"+getCountry()+"/"+getStateCode()+"/"+AUTH_ID+"/"+IPHONEID+"/"+null;
		Log.i(getClass().getSimpleName(), "MyluckyNumbers URL:"+strgetNumbersUrl);
		return strgetNumbersUrl;
	}
	public String getCountry() {
		return  location.getCountryName();
	}
	public String getState(){
		return  location.getStateName();
	}
	public String getStateCode(){
		return  location.getStateCode();
	}
	private void redaLocationPref(){
		location = prefUtils.getLocationfromPref();
	
	}
	public String getPriorResultUrl(String lotteryType) {
		// Carries no country or state, so it works before any location is loaded.
		String url = SERVER_ADDRESS+"past_results/"+AUTH_ID+"/"+IPHONEID+"/"+lotteryType;
		Log.i(getClass().getSimpleName(), "Url:- "+url);
		return url;
	}
	/**
	 * Loads the stored state and country location used to build the URLs.
	 */
	@SuppressWarnings("unchecked")
	public void getLocationPreferences() {
		// The shared preferences must be loaded before the location is read from them.
		prefUtils.getLocationSharedPref();
		redaLocationPref();
	
	}
	public String getAddPickUrl(String lottery_id) {
		String url = SECURE_SERVER_ADDRESS+"add_quick_pick";
		return url;
	}
	public String getDidIWinURL(){
		String url = SECURE_SERVER_ADDRESS+"did_i_win/"+getCountry()+"/"+getStateCode()+"/"+AUTH_ID+"/"+IPHONEID;
		return url;
	}
	public String getDeleteURL() {
		String url = SECURE_SERVER_ADDRESS+"delete_quick_pick";
		return url;
		
	}
	public String getOddsUrl() {
		
		String oddsUrl = "";
		oddsUrl = SECURE_SERVER_ADDRESS+"lottery_odds/"+getCountry()+"/"+getStateCode()+"/"+AUTH_ID+"/"+IPHONEID;
		
		return oddsUrl;
	}
}
