/*
 * A saved group of picks: one lottery's int id and name with a list of LuckyNumbers. Setters keep
 * the list reference given, so later changes to that list show up here.
 */
package com.valvazo.lottopicks.model;

import java.util.ArrayList;

public class FavouritePick {

	int					lottery_id;
	String				lottery_name;
	ArrayList<LuckyNumbers>	luckyNumbers;

	public int getLottery_id() {
		return lottery_id;
	}

	public void setLottery_id(int lottery_id) {
		this.lottery_id = lottery_id;
	}

	public String getLottery_name() {
		return lottery_name;
	}

	public void setLottery_name(String lottery_name) {
		this.lottery_name = lottery_name;

	}

	public ArrayList<LuckyNumbers> getLuckyNumbers() {
		return luckyNumbers;
	}

	public void setLuckyNumbers(ArrayList<LuckyNumbers> luckyNumbers) {
		this.luckyNumbers = luckyNumbers;
	}

	@Override
	public String toString() {
		return "FavouritePick [lottery_id=" + lottery_id + ", lottery_name=" + lottery_name + ", luckyNumbers="
				+ luckyNumbers + "]";
	}

}
