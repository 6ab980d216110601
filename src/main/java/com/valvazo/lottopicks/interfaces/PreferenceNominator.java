package com.valvazo.lottopicks.interfaces;

/**
 * This Interface is to be implemented to store and retreat <br>
 * Preferences from Application Shared Preferences {@link SharedPreferences} <br> 
 * The convention used is: PREF_XXX_XXX where first part holds shared preference <br>
 * ID and next part holds the value ID. i.e. In First lets say we are <br> 
 * saving our App ID and to store user account ID we will use PREF_APP_ID_USER_ID, <br>
 * anywhere in activity or services you want to save or retreat this user ID, <br>
 * referring to this constant value will give directory to Application ID. <br>
 * Adding any new Preference value should begin with PREF_ followed by the <br>
 * shared preference ID and closing it with the value ID.
 *  
 */
public interface PreferenceNominator {

	/**
	 * Keys come in pairs: a preference-file name, then a key inside that file. The value "ID" is
	 * reused by several keys, which only works because each one lives in a different file.
	 */
	public String	PREF_MESSAGE_ID					= "MESSAGE";
	public String	PREF_MESSAGE_ID_KEY				= "ID";
	public String	PREF_APP_ID						= "LOTTOAPP";
	public String	PREF_APP_ID_KEY					= "ID";
	public String	PREF_SOUND_ID					= "SOUND";
	public String	PREF_SOUND_STATUS				= "STATUS";
	public String	PREF_LOCATION_ID				= "LOCATION";
	public String	PREF_LOCATION_STATE_KEY			= "STATE";
	public String	PREF_LOCATION_STATE_CODE_KEY	= "CODE";
	public String	PREF_LOCATION_COUNTRY_KEY		= "COUNTRY";
	/**
	 * The PICKS file stores the lottery id, its name and the pick count.
	 */
	public String	PREF_PICK_STRING				= "PICKS";
	public String	PREF_PICK_LOTTERY_ID			= "ID";
	public String	PREF_PICK_LOTTERY_NAME			= "NAME";
	public String	PREF_PICK_COUNT_KEY				= "COUNT";
}
