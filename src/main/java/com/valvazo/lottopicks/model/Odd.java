/*
 * Carries the same prize-entry data as Lottery_odd: combination, odds, amount won, special amount,
 * jackpot flag, lottery_id, id, and created and updated timestamps as strings. Values are read and
 * written through the getters and setters here, apart from direct access by code in the same
 * package.
 */
package com.valvazo.lottopicks.model;

public class Odd {

	long amount_won;
	String combination;
	String created_at;
	/**
	 * id alone is private. The other fields have package access, so code in this package can reach
	 * them directly but can reach id only through getId and setId.
	 */
	private long id;
	boolean jackpot_won;
	long lottery_id;
	long odds;
	long special_amount;

	String updated_at;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isJackpot_won() {
		return jackpot_won;
	}

	public void setJackpot_won(boolean jackpot_won) {
		this.jackpot_won = jackpot_won;
	}

	public long getAmount_won() {
		return amount_won;
	}

	public void setAmount_won(long amount_won) {
		this.amount_won = amount_won;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

	public long getLottery_id() {
		return lottery_id;
	}

	public void setLottery_id(long lottery_id) {
		this.lottery_id = lottery_id;
	}

	public String getCombination() {
		return combination;
	}

	public void setCombination(String combination) {
		this.combination = combination;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public long getSpecial_amount() {
		return special_amount;
	}

	public void setSpecial_amount(long special_amount) {
		this.special_amount = special_amount;
	}

	public long getOdds() {
		return odds;
	}

	public void setOdds(long odds) {
		this.odds = odds;
	}

	@Override
	public String toString() {
		// Unlike Lottery_odd, the printed label matches the class name, Odd, and lists the fields
		// alphabetically.
		return "Odd [amount_won=" + amount_won + ", combination=" + combination
				+ ", created_at=" + created_at + ", id=" + id
				+ ", jackpot_won=" + jackpot_won + ", lottery_id=" + lottery_id
				+ ", odds=" + odds + ", special_amount=" + special_amount
				+ ", updated_at=" + updated_at + "]";
	}

}
