package com.valvazo.lottopicks.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvazo.lottopicks.interfaces.PreferenceNominator;
import com.valvazo.lottopicks.interfaces.StateListContainer;
import com.valvazo.lottopicks.model.ApplicationContext;
import com.valvazo.lottopicks.model.Location;
import com.valvazo.lottopicks.model.LotteryPicks;

/**
 * Process-wide singleton built when the class loads, so ApplicationContext must already return a
 * context by then.
 */
public class PrefUtils implements PreferenceNominator, StateListContainer {
	private String PREF_PICK_ID = "";

	SharedPreferences soundSharedPreferences;
	SharedPreferences locationSharedPreferences;
	SharedPreferences pickSharedPreferences;
	private SharedPreferences messageSharedPreferences;
	private SharedPreferences appSharedPreferences;

	private static PrefUtils instance = new PrefUtils(
			ApplicationContext.getContext());

	private Context context;
	private LotteryPicks lotteryPick;

	private PrefUtils(Context context) {
		this.context = context;

	}

	/**
	 * Each preference group must be loaded with its get...SharedPref method before the matching
	 * reads or writes; otherwise the field is null and the call throws.
	 */
	public static PrefUtils getInstance() {
		return instance;
	}

	/**
	 * Load Sounds Shared Pref object
	 */

	public void getSoundSharedPref() {
		soundSharedPreferences = context
				.getSharedPreferences("SOUND", 0);
	}

	public boolean getSoundStaus() {

		return soundSharedPreferences.getBoolean(
				"STATUS", false);
	}

	public void setSoundStatus(boolean status) {

		SharedPreferences.Editor edittor = soundSharedPreferences.edit();
		edittor.putBoolean("STATUS", status);
		edittor.commit();
	}

	/**
	 * Load LocationPref object
	 */

	public void getLocationSharedPref() {
		locationSharedPreferences = context
				.getSharedPreferences("LOCATION", 0);

	}

	/**
	 * Opens a preferences file named by the given id, so each favourite pick is stored in its own
	 * file; the id is also kept in PREF_PICK_ID.
	 */
	public void getFavPickSharefPrefrence(String id) {

		PREF_PICK_ID = id;
		pickSharedPreferences = context.getSharedPreferences(PREF_PICK_ID, 0);

	}

	/**
	 * Clears the file first so only the four keys below remain; count and id are stored as
	 * strings.
	 */
	public void saveFavouritePick(LotteryPicks favPicks) {
		SharedPreferences.Editor editor = pickSharedPreferences.edit();
		editor.clear();

		editor.putString("PICKS", favPicks.getLotteryPicks());
		editor.putString("COUNT", "" + favPicks.getPickCount());
		editor.putString("ID", "" + favPicks.getLotteryId());
		editor.putString("NAME", favPicks.getLotteryName());

		editor.commit();

	}

	/**
	 * Missing keys come back as empty strings, so a never-saved pick yields an object with
	 * all-empty fields.
	 */
	public LotteryPicks getFavouritePick() {

		lotteryPick = new LotteryPicks();
		lotteryPick.setLotteryPicks(pickSharedPreferences.getString("PICKS",
				""));
		lotteryPick.setLotteryId((pickSharedPreferences.getString("ID", "")));
		lotteryPick.setPickCount(pickSharedPreferences.getString("COUNT", ""));
		lotteryPick.setLotteryName((pickSharedPreferences
				.getString("NAME", "")));
		return lotteryPick;
	}

	/**
	 * Both indexes must be valid for COUNTRIES and the state tables or this throws. The code is
	 * the part after the first "-" in the state entry, so an entry like "X-CA" stores "CA"; an
	 * entry without "-" throws.
	 */
	public void saveLocationToPrefrences(int countryIndex, int stateIndex) {
		SharedPreferences.Editor editor = locationSharedPreferences.edit();
		editor.clear();

		editor.putString("COUNTRY", COUNTRIES[countryIndex]);
		editor.putString("STATE", DISPLAYSTATESLIST[countryIndex][stateIndex]);
		editor.putString("CODE", STATESLIST[countryIndex][stateIndex]
				.split("-")[1]);

		editor.commit();
	}

	public Location getLocationfromPref() {
		Location gPlace = new Location();
		gPlace.setCountryName(locationSharedPreferences.getString("COUNTRY", ""));
		gPlace.setStateName(locationSharedPreferences.getString("STATE", ""));
		gPlace.setStateCode(locationSharedPreferences.getString("CODE", ""));
		return gPlace;
	}

	public void setPREF_ID(String pREF_ID) {
		this.PREF_PICK_ID = pREF_ID;
	}

	public String getPREF_ID() {
		return PREF_PICK_ID;
	}

	public void getMessageSharedPref() {
		messageSharedPreferences = context.getSharedPreferences(
				"MESSAGE", 0);

	}

	/**
	 * Returns 0 when no message id has been stored.
	 */
	public long getMessageId() {

		return messageSharedPreferences.getLong("ID",
				0);
	}

	/**
	 * commit() writes synchronously, so this blocks until the value is on disk.
	 */
	public void setMessageId(long messageId) {

		SharedPreferences.Editor edittor = messageSharedPreferences.edit();
		edittor.clear();
		edittor.putLong("ID", messageId);
		edittor.commit();
	}
	public void getAppSharedPref() {
		appSharedPreferences = context.getSharedPreferences(
				"LOTTOAPP", 0);

	}

	/**
	 * Returns 0 when no app id has been stored.
	 */
	public int getAppId() {

		return appSharedPreferences.getInt("ID",
				0);
	}

	public void setAppId(int messageId) {

		SharedPreferences.Editor edittor = appSharedPreferences.edit();
		edittor.clear();
		edittor.putInt("ID", messageId);
		edittor.commit();
	}

}
