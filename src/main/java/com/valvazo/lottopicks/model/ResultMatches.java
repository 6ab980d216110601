package com.valvazo.lottopicks.model;

import java.util.ArrayList;

/**
 * One draw and the saved picks that matched it. Field names are the JSON keys.
 */
public class ResultMatches {

	private Result				result;
	/**
	 * This stays null when the JSON has no matches key, so callers check it before iterating.
	 */
	private ArrayList<Matches>	matches;

	public Result getResult() {
		return result;
	}

	public ArrayList<Matches> getMatches() {
		return matches;
	}

	@Override
	public String toString() {
		return "ResultMatches [result=" + result + ", matches=" + matches + "]";
	}
}
