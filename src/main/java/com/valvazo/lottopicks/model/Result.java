/*
 * Ties one draw to a lottery_id and a date kept as a string, with no parsing of that date.
 */
package com.valvazo.lottopicks.model;

public class Result {
	private String date;
	/**
	 * This stays null until setDraw is called; toString prints it through the Draw type's own
	 * toString, or as null.
	 */
	private Draw draw;
	private long lottery_id;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public long getLottery_id() {
		return lottery_id;
	}

	public void setLottery_id(long lottery_id) {
		this.lottery_id = lottery_id;
	}

	public Draw getDraw() {
		return draw;
	}

	public void setDraw(Draw draw) {
		this.draw = draw;
	}

	@Override
	public String toString() {
		return "Result [date=" + date + ", draw=" + draw + ", lottery_id="
				+ lottery_id + "]";
	}

}
