/*
 * Data holder for one lottery's numeric id and name together with its list of ResultMatches.
 * Setters store references as given, with no checks.
 */
package com.valvazo.lottopicks.model;

import java.util.ArrayList;

public class DID_I_Win {
	
	 long lottery_id;
     String name;
     ArrayList<ResultMatches> result_matches;
	 
     
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getLottery_id() {
		return lottery_id;
	}
	public void setLottery_id(long lottery_id) {
		this.lottery_id = lottery_id;
	}
	
	public ArrayList<ResultMatches> getResult_matches() {
		return result_matches;
	}
	public void setResult_matches(ArrayList<ResultMatches> result_matches) {
		this.result_matches = result_matches;
	}
	@Override
	public String toString() {
		// Prints only the size of result_matches, so the list must be set before this is called or
		// a NullPointerException follows.
		return "DID_I_Win [lottery_id=" + lottery_id + ", name=" + name
				+ ", result_matches=" + result_matches.size() + "]";
	}
}
