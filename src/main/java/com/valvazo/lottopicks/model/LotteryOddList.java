/*
 * Pairs one lottery's name with its list of Odd entries; OddsAsynchtask builds one per element of
 * the odds reply's "results" array.
 */
package com.valvazo.lottopicks.model;

import java.util.ArrayList;

public class LotteryOddList {

	String			name;
	ArrayList<Odd>	odds;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<Odd> getOdds() {
		return odds;
	}

	public void setOdds(ArrayList<Odd> odds) {
		this.odds = odds;
	}

	@Override
	public String toString() {
		return "LotteryOddList [name=" + name + ", odds=" + odds + "]";
	}

}
