/*
 * Gives a single shared instance access to five SharedPreferences files: sound, location,
 * favourite pick, message id and app id. The file names, keys and the COUNTRIES and state tables
 * come from the implemented interfaces. Each group has a loader method (getSoundSharedPref,
 * getLocationSharedPref and the like) that must run before its getters and setters, because the
 * preference fields start null and are used without checks. Writes use commit, so they finish
 * before the setter returns. The location, pick, message and app setters clear their file first,
 * so each of those files holds only the last record saved.
 */
package com.valvazo.lottopicks.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvazo.lottopicks.interfaces.PreferenceNominator;
import com.valvazo.lottopicks.interfaces.StateListContainer;
import com.valvazo.lottopicks.model.ApplicationContext;
import com.valvazo.lottopicks.model.Location;
import com.valvazo.lottopicks.model.LotteryPicks;

public class PrefUtils implements PreferenceNominator, StateListContainer {
	/**
	 * Names the favourite-pick file. Setting it through setPREF_ID does not reopen
	 * pickSharedPreferences.
	 */
	private String PREF_PICK_ID = "";

	SharedPreferences soundSharedPreferences;
	SharedPreferences locationSharedPreferences;
	SharedPreferences pickSharedPreferences;
	private SharedPreferences messageSharedPreferences;
	private SharedPreferences appSharedPreferences;

	/**
	 * Created when the class loads, so ApplicationContext.getContext() must already return a
	 * usable context by then.
	 */
	private static PrefUtils instance = new PrefUtils(
			ApplicationContext.getContext());

	private Context context;
	private LotteryPicks lotteryPick;

	private PrefUtils(Context context) {
		this.context = context;

	}

	public static PrefUtils getInstance() {
		return instance;
	}

	/**
	 * Load Sounds Shared Pref object
	 */

	public void getSoundSharedPref() {
		soundSharedPreferences = context
				.getSharedPreferences(PREF_SOUND_ID, Context.MODE_PRIVATE);
	}

	public boolean getSoundStaus() {

		// Returns false until a status has been saved.
		return soundSharedPreferences.getBoolean(
				PREF_SOUND_STATUS, false);
	}

	public void setSoundStatus(boolean status) {

		SharedPreferences.Editor edittor = soundSharedPreferences.edit();
		edittor.putBoolean(PREF_SOUND_STATUS, status);
		edittor.commit();
	}

	/**
	 * Load LocationPref object
	 */

	public void getLocationSharedPref() {
		locationSharedPreferences = context
				.getSharedPreferences(PREF_LOCATION_ID, Context.MODE_PRIVATE);

	}

	/**
	 * Each id opens its own file, so picks saved under different ids are kept apart; later save
	 * and get calls use the file for the last id given.
	 */
	public void getFavPickSharefPrefrence(String id) {

		PREF_PICK_ID = id;
		pickSharedPreferences = context.getSharedPreferences(PREF_PICK_ID, Context.MODE_PRIVATE);

	}

	public void saveFavouritePick(LotteryPicks favPicks) {
		SharedPreferences.Editor editor = pickSharedPreferences.edit();
		editor.clear();

		editor.putString(PREF_PICK_STRING, favPicks.getLotteryPicks());
		// Count and id are stored as text through string concatenation and read back as strings in
		// getFavouritePick.
		editor.putString(PREF_PICK_COUNT_KEY, "" + favPicks.getPickCount());
		editor.putString(PREF_PICK_LOTTERY_ID, "" + favPicks.getLotteryId());
		editor.putString(PREF_PICK_LOTTERY_NAME, favPicks.getLotteryName());

		editor.commit();

	}

	public LotteryPicks getFavouritePick() {

		lotteryPick = new LotteryPicks();
		// Any key that is missing reads back as "", so a file that was never saved gives a pick
		// with every field empty.
		lotteryPick.setLotteryPicks(pickSharedPreferences.getString(PREF_PICK_STRING,
				""));
		lotteryPick.setLotteryId(pickSharedPreferences.getString(PREF_PICK_LOTTERY_ID, ""));
		lotteryPick.setPickCount(pickSharedPreferences.getString(PREF_PICK_COUNT_KEY, ""));
		lotteryPick.setLotteryName(pickSharedPreferences
				.getString(PREF_PICK_LOTTERY_NAME, ""));
		return lotteryPick;
	}

	/**
	 * Both indices must be in range for COUNTRIES and the two state tables, or the arrays throw
	 * ArrayIndexOutOfBoundsException. The state code is the second "-" piece of the STATESLIST
	 * entry, so "X-YZ" gives "YZ". An entry without "-" throws.
	 */
	public void saveLocationToPrefrences(int countryIndex, int stateIndex) {
		SharedPreferences.Editor editor = locationSharedPreferences.edit();
		editor.clear();

		editor.putString(PREF_LOCATION_COUNTRY_KEY, COUNTRIES[countryIndex]);
		editor.putString(PREF_LOCATION_STATE_KEY, DISPLAYSTATESLIST[countryIndex][stateIndex]);
		editor.putString(PREF_LOCATION_STATE_CODE_KEY, STATESLIST[countryIndex][stateIndex]
				.split("-")[1]);

		editor.commit();
	}

	public Location getLocationfromPref() {
		Location gPlace = new Location();
		gPlace.setCountryName(locationSharedPreferences.getString(PREF_LOCATION_COUNTRY_KEY, ""));
		gPlace.setStateName(locationSharedPreferences.getString(PREF_LOCATION_STATE_KEY, ""));
		gPlace.setStateCode(locationSharedPreferences.getString(PREF_LOCATION_STATE_CODE_KEY, ""));
		return gPlace;
	}

	/**
	 * Changes only the stored id; the open pick file stays the same until
	 * getFavPickSharefPrefrence is called.
	 */
	public void setPREF_ID(String pREF_ID) {
		this.PREF_PICK_ID = pREF_ID;
	}

	public String getPREF_ID() {
		return PREF_PICK_ID;
	}

	public void getMessageSharedPref() {
		messageSharedPreferences = context.getSharedPreferences(
				PREF_MESSAGE_ID, Context.MODE_PRIVATE);

	}

	public long getMessageId() {

		// Returns 0 until a message id has been saved.
		return messageSharedPreferences.getLong(PREF_MESSAGE_ID_KEY,
				0);
	}

	public void setMessageId(long messageId) {

		SharedPreferences.Editor edittor = messageSharedPreferences.edit();
		edittor.clear();
		edittor.putLong(PREF_MESSAGE_ID_KEY, messageId);
		edittor.commit();
	}
	public void getAppSharedPref() {
		appSharedPreferences = context.getSharedPreferences(
				PREF_APP_ID, Context.MODE_PRIVATE);

	}

	public int getAppId() {

		return appSharedPreferences.getInt(PREF_APP_ID_KEY,
				0);
	}

	public void setAppId(int messageId) {

		SharedPreferences.Editor edittor = appSharedPreferences.edit();
		edittor.clear();
		edittor.putInt(PREF_APP_ID_KEY, messageId);
		edittor.commit();
	}

}
