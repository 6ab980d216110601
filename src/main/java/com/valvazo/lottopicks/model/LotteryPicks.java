/*
 * Holds a lottery's saved picks as one comma-separated String plus the array split from it.
 * Setting that String also sets pickCount to the number of pieces.
 */
package com.valvazo.lottopicks.model;

import android.util.Log;

import com.valvazo.lottopicks.utils.TextUtils;

import java.util.Arrays;

public class LotteryPicks {

	private int		lotteryId;
	private String	lotteryName;
	private String	lotteryPicks;
	private int		pickCount;
	private String	picks[];

	public String getLotteryPicks() {
		return lotteryPicks;
	}

	/**
	 * Example: "1 2 3,4 5 6" splits into two picks, so pickCount becomes 2. When
	 * TextUtils.notEmpty rejects the input, picks and pickCount keep their previous values.
	 */
	public void setLotteryPicks(String lotterypicks) {
		lotteryPicks = lotterypicks;
		if (TextUtils.notEmpty(lotteryPicks)) {
			picks = lotteryPicks.split(",");
			Log.i(getClass().getSimpleName(), "Pick Length: " + picks.length);
			// The count is turned into a String and parsed back by setPickCount.
			setPickCount("" + picks.length);
		} else {
			Log.i(getClass().getSimpleName(), "lotterypicks is Empty");
		}
	}
	
	public String[] getPick(){
		return picks;
	}

	/**
	 * Replaces the array without touching lotteryPicks or pickCount, so those three values can
	 * then disagree.
	 */
	public void setPick(String[] picks){
		this.picks = picks;
	}

	public int getLotteryId() {
		return lotteryId;
	}

	/**
	 * An empty id gives 0; a non-numeric one makes Integer.parseInt throw NumberFormatException.
	 */
	public void setLotteryId(String id) {
		if (TextUtils.notEmpty(id)) {
			lotteryId = Integer.parseInt(id);
		} else {
			lotteryId = 0;
		}
	}

	public String getLotteryName() {
		return lotteryName;
	}

	public void setLotteryName(String lotterName) {
		this.lotteryName = lotterName;
	}

	public void setPickCount(String count) {
		if (TextUtils.notEmpty(count)) {
			pickCount = Integer.parseInt(count);
		} else {
			pickCount = 0;
		}
	}

	public int getPickCount() {
		return pickCount;
	}

	@Override
	public String toString() {
		return "LotteryPicks [lotteryId=" + lotteryId + ", lotteryName=" + lotteryName + ", lotteryPicks="
				+ lotteryPicks + ", pickCount=" + pickCount + ", picks=" + Arrays.toString(picks) + "]";
	}

}
