/*
 * Static helpers that turn lottery data into display text: blank checks, splitting dash-separated
 * picks and dates, matching a number against a pick, shortening jackpots to millions and
 * formatting dates. getLotteryInfoText builds the info screen text. It calls getSpecText for the
 * game rules, adds a payout table and the pari-mutuel note for Mega Millions or Powerball, then
 * appends the supported-lottery list, the trademark line and the disclaimer. No method keeps state
 * between calls.
 */
package com.valvazo.lottopicks.utils;

import com.valvazo.lottopicks.model.LotterySpec;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TextUtils {

	/**
	 * Whitespace-only input counts as empty, so "  " returns false.
	 */
	public static boolean notEmpty(String in) {
		return in != null && in.trim().length() > 0;
	}
	
	public static InputStream stringToStream(String jsonStr){				
		ByteArrayInputStream bas = new ByteArrayInputStream(jsonStr.getBytes());
		return bas;
	}
	
	/**
	 * Returns null, not an empty array, for null or blank input; "5-12-33" gives {"5","12","33"}.
	 */
	public static String[] getArray(String pick){
		String[] array = null;
		if(notEmpty(pick)){
			array = pick.split("-");						
		}
		return array;
	}
	
	/**
	 * Compares as integers after trimming, so " 07" matches "7". Any entry that isn't an integer
	 * throws NumberFormatException, and matchingPickArray must not be null.
	 */
	public static boolean isMatch(String number, String[] matchingPickArray ){		
		number = number.trim();
		for(int i=0; i<matchingPickArray.length; i++){
			int temp = Integer.parseInt(matchingPickArray[i].trim());
			int number2 = Integer.parseInt(number);
			if(number2==temp){
				return true;			
			}
		}
		return false;
	}
	
	public static String getJackpotText(long jackpot, String Currency) {
		String text;
		// Only amounts strictly above one million are shortened; exactly 1000000 takes the plain
		// branch and gives "$ 1000000".
		if(jackpot>1000000){
			// Dividing by 1000000.0 keeps a decimal part: 2500000 gives "2.5" and "$ 2.5 Million",
			// while 3000000 gives "3.0", which the next step trims to "3".
			String Str =String.valueOf( jackpot/1000000.0);
			String[] dec= Str.split("\\.");
			
			if(dec[1].equalsIgnoreCase("0")){
			Str=dec[0];
			System.out.println("Str"+Str);
				
			}
			text="$"+" "+Str+" "+"Million";	
			}
			
		
		else
		text="$"+" "+jackpot;
		
		return text;
	}
	
	/**
	 * Expects year-month-day; null or blank returns "", and input without three dash-separated
	 * numeric parts throws.
	 */
	public static String dateFormat(String date){
		//2012-06-08
		String string="";
		if(notEmpty(date)){
			String[] datedata =  date.split("-");	
				
			Calendar cal_date = Calendar.getInstance();
			// Calendar months start at 0, hence the minus one, and the time of day stays that of
			// the call. The sample 2012-06-08 yields "Fri, 06/08/12", with the day name in the
			// default locale.
			cal_date.set(Integer.parseInt(datedata[0]), Integer.parseInt(datedata[1])-1, Integer.parseInt(datedata[2]));
			SimpleDateFormat df1 = new SimpleDateFormat("E, MM/dd/yy");
			string=df1.format(cal_date.getTime());
			}
					
		return string;
	}
	
	/**
	 * Parses the same way as dateFormat but leaves out the weekday, so 2012-06-08 becomes
	 * "06/08/12".
	 */
	public static String dateDIDIWINFormat(String date){
		//2012-06-08
				String string="";
				if(notEmpty(date)){
					String[] datedata =  date.split("-");	
						
					Calendar cal_date = Calendar.getInstance();
					cal_date.set(Integer.parseInt(datedata[0]), Integer.parseInt(datedata[1])-1, Integer.parseInt(datedata[2]));
					SimpleDateFormat df1 = new SimpleDateFormat("MM/dd/yy");
					string=df1.format(cal_date.getTime());
					}
							
				return string;
	}
	
	
	private static final String MEGA_MILLLIOS_PAYOUT_INFORMATION = "\n\nPrize Payout Information"+
	"\n1) 5 of 5 + Megaball = Jackpot"+
	"\n2) 5 of 5 = $250,000"+
	"\n3) 4 of 5 + Megaball = $10,000"+
	"\n4) 4 of 5 = $150"+
	"\n5) 3 of 5 + Megaball = $150"+
	"\n6) 2 of 5 + Megaball= $10"+
	"\n7) 3 of 5 = $7"+
	"\n8) 1 of 5 + Megaball = $3"+
	"\n9) Megaball only = $2";

	private static final String NOTE = "In california prize amounts are paid pari-mutuel; prize amounts will vary depending on sales levels and number of winner.";
	private static final String DISCLAIMER_TEXT = "\n\nInformation contained herein is provided for informational purposes only. No warranties, guarantees, or representations of any kind as to the content, accuracy, or completeness of the information.";
	
	
	private static final String POWERBALL_ADDITIONAL_INFORMATION = "\n\nPower Play prizes become set prizes, no longer dependent upon a multiplier. These set prizes are at least double the original Powerball prize and range from $12 for matching just the Powerball number to $2 million for matching all five white ball numbers. The cost is still an additional $1 per play.";
	
	private static final String POWERBALL_PAYOUT_INFORMATION = "\n\nPrize Payout Information"+
	"\n1) 5 of 5 + Powerball = Jackpot"+
	"\n2) 5 of 5 = $1,000,000"+
	"\n3) 4 of 5 + Powerball = $10,000"+
	"\n4) 4 of 5 = $100"+
	"\n5) 3 of 5 + Powerball = $100"+
	"\n6) 3 of 5 = $7"+
	"\n7) 2 of 5 + Powerball = $7"+
	"\n8) 1 of 5 + Powerball = $4"+
	"\n9) Powerball only = $4";
	
	
	private static final String SUPPORT_PRE_TEXT = "\n\nQuick picks supports the following lotteries: ";
	private static final String SUPPORT_POST_TEXT = "To switch to a different lottery, tap left/right button. To generate quick picks for a different lottery of a different state, please select the state first by tapping the 'Gear' icon. ";
	private static final String LOGO_PRE_TEXT = "trademarks and logos are the properties of their respective owners.";
	
	public static String getLotteryInfoText(LotterySpec lotterySpec, String lotteryNames) {
		String final_text = "";
	
		String GAME_SPEC_TEXT = getSpecText(lotterySpec);			
		final_text = final_text+GAME_SPEC_TEXT;	
		
		String LOTTERY_NAME = lotterySpec.getName().trim();
		
		// The name check trims and ignores case, so " powerball" still gets the Powerball table;
		// other lotteries get no payout text or note.
		if(lotterySpec.getName().trim().equalsIgnoreCase("Mega Millions")){
			final_text = final_text+MEGA_MILLLIOS_PAYOUT_INFORMATION;
			final_text = final_text+NOTE;
		}
		else if(lotterySpec.getName().trim().equalsIgnoreCase("Powerball")){
			final_text = final_text+POWERBALL_PAYOUT_INFORMATION;
			final_text = final_text+NOTE;
		}
		
		// SUPPORT_POST_TEXT follows lotteryNames directly, so any separator must come from
		// lotteryNames itself.
		final_text = final_text+SUPPORT_PRE_TEXT+lotteryNames;
		final_text = final_text+SUPPORT_POST_TEXT;
		final_text = final_text + "\n"+LOTTERY_NAME+" "+LOGO_PRE_TEXT;
		final_text = final_text+DISCLAIMER_TEXT;
		
		return final_text;
	}
		
	private static String getSpecText(LotterySpec lotterySpec) {
		String specText;
		String GAME_TYPE = "\nGame type: ";
		String DRAW_DAYS = "\nDraw days: ";
		String DRAW_TIMES = "\nDraw times: ";	
		String BONUS_NUMBER = "\nBonus number: ";
		
		// The bonus-number line, e.g. "1 number \n between 1 and 25 named Megaball", is built only
		// when there is a second group and sits between game type and draw days.
		if(lotterySpec.isSecond_group_flag()){
			GAME_TYPE = GAME_TYPE + lotterySpec.getLottery_type();
			DRAW_DAYS = DRAW_DAYS + lotterySpec.getDraw_days();
			DRAW_TIMES =DRAW_TIMES + lotterySpec.getDraw_time();
			BONUS_NUMBER =BONUS_NUMBER + lotterySpec.getSecond_group_num_count()+" number \n between "+
									lotterySpec.getSecond_group_min_num()+" and "+lotterySpec.getSecond_group_max_num()+" named "+
									lotterySpec.getSecond_group_name();
			specText = GAME_TYPE   + BONUS_NUMBER  + DRAW_DAYS  + DRAW_TIMES ;
		}
		else{
			GAME_TYPE = GAME_TYPE + lotterySpec.getLottery_type();
			DRAW_DAYS = DRAW_DAYS + lotterySpec.getDraw_days();
			DRAW_TIMES =DRAW_TIMES + lotterySpec.getDraw_time();			
			
			specText = GAME_TYPE   +  DRAW_DAYS  + DRAW_TIMES ; 
		}
		
		return specText;
	}
	
}
