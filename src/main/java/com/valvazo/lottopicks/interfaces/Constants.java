/*
 * Shared constants: integer IDs for the app's dialogs, screen-width bands for sizing the
 * quick-picks wheels, and strings used as analytics event names and parameter keys.
 */
package com.valvazo.lottopicks.interfaces;

public interface Constants {

	/**
	 * Dialog IDs run 0 to 7 with no repeats, so each value names one dialog. A new ID needs an
	 * unused value, such as 8, to stay distinct.
	 */
	public int	PRGRESS_DIALOG_ID			= 0;
	public int	ERROR_DIALOG_ID				= 1;
	public int	NETWORK_DIALOG_ID			= 2;
	public int	PICK_DUPLICATE_ID			= 3;
	public int	DISCLAIMER_ID				= 4;
	public int	NO_DATA_EXISTS				= 5;
	public int	NUMBER_DUPLICATE_ID			= 6;
	public int	GENERAL_DIALOG_ID			= 7;
	
	/**
	 * Screen width bands, in pixels, that size the quick-picks wheels. These are the app's own
	 * scale, not Android's DisplayMetrics density values.
	 */
	public int	LDPI_DENSITY				= 300;
	public int	MDPI_DENSITY				= 400;
	public int	HDPI_DENSITY				= 500;
	public int	XHDPI_DENSITY				= 800;


	/**
	 * Event-name strings; the text after the equals sign is what gets recorded, so editing a value
	 * changes the event name itself, not just the constant.
	 */
	public String					FLURRY_KEY_QUICKPICKS_SPIN_EVENT_NAME					 	=	"QuickPicks_Spin_Event_NewUI";
	public String					FLURRY_KEY_QUICKPICKS_SAVE_PICK_EVENT_NAME					=	"QuickPicks_Save_Pick_Event_NewUI";
	
	public String					FLURRY_KEY_Did_I_Win_CREATE_LUCKY_NUMBERS_EVENT_NAME		=	"Did_I_Win_Create_Lucky_Number_NewUI";
	public String					FLURRY_KEY_My_Numbers_CREATE_LUCKY_NUMBERS_EVENT_NAME		=	"My_Numbers_Create_Lucky_Number_NewUI";
	public String					FLURRY_KEY_My_Numbers_DELETE_Pick_EVENT_NAME				=	"My_Numbers_Delete_Pick_NewUI";
	
	public String					FLURRY_KEY_SETTING_CHOOSE_EVENT_NAME                        =   "Setting_Choose_State_Event_NewUI";
	public String					FLURRY_KEY_SETTING__SOUND_EVENT_NAME                        =   "Setting_SOUND_Button_Event_NewUI";
	/**
	 * The odds and past-result event names carry a HomeScreen_ prefix, and the odds one contains
	 * an ampersand, unlike the other names.
	 */
	public String					FLURRY_KEY_ODDS_RESULT_EVENT_NAME                           =   "HomeScreen_Odds&Prizes_Event_NewUI";
	public String					FLURRY_KEY_PRIOR_RESULT_EVENT_NAME                          =   "HomeScreen_PastResult_Event_NewUI"; 
	public String					FLURRY_KEY_STATE_SAVE_EVENT_NAME                            = "StateSaveEvent_NewUI";
	/**
	 * The last three constants are parameter keys (state, country, lottery name) to attach to an
	 * event, not event names themselves.
	 */
	public String					FLURRY_KEY_STATE                                            = "STATE";
	public String					FLURRY_KEY_COUNTRY                                          = "COUNTRY";
	public String					FLURRY_KEY_LOTTERY_NAME                                     = "LOTTERY_NAME";
}
