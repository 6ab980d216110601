/*
 * Mutable holder for one lottery as shown to the user: id and name, jackpot amounts as long, the
 * draw Result and next draw date. It also holds the user's general and special picks alongside the
 * numbers that matched. Matched numbers are kept twice, as a single String and as a String array.
 * No method keeps the two in step, so each must be set by the caller. Some accessor names differ
 * from their fields: getGeneral_matching_nums reads general_matching_numbers and
 * isHas_lottery_odds reads has_lottery_odds. This matters wherever code maps by field name rather
 * than accessor.
 */
package com.valvazo.lottopicks.model;

import java.util.Arrays;

/**
 * A lottery with its result, jackpots and the general and special <br>
 * pick and matching numbers.
 */
public class Lottery {

	/**
	 * Money values are longs, so amounts carry no fractional part; the currency is held apart as a
	 * String.
	 */
	private long	amount_won;
	private String	currency;
	/**
	 * The four arrays are stored and returned by reference, with no copy and no length check.
	 * Changing an array obtained from a getter changes this object too.
	 */
	private String[]	genMatchingPickArray;
	private String[]	generalPickArray;
	private String	general_matching_numbers;
	private boolean	has_lottery_odds;
	private long		jackpot;
	private long	lottery_id;
	private String	name;
	/**
	 * Kept as text; nothing here parses or checks its format.
	 */
	private String	next_draw_date;
	private long next_jackpot;
	/**
	 * Unlike the other amounts this is a String, so it can hold any text the source supplies.
	 */
	private String	potential_winning;
	private Result	result;
	private String[]	specialMatchingPickArray;
	private String[]	specialPickArray;
	private long	special_amount;
	private String	special_matching_numbers;

	/**
	 * @return the specialMatchingPickArray
	 */
	public String[] getSpecialMatchingPickArray() {
		return specialMatchingPickArray;
	}

	/**
	 * @param specialMatchingPickArray the specialMatchingPickArray to set
	 */
	public void setSpecialMatchingPickArray(String[] specialMatchingPickArray) {
		this.specialMatchingPickArray = specialMatchingPickArray;
	}

	/**
	 * Reads general_matching_numbers despite the shorter accessor name; the special pair below
	 * works the same way.
	 */
	public String getGeneral_matching_nums() {
		return general_matching_numbers;
	}

	public void setGeneral_matching_nums(String general_matching_nums) {
		this.general_matching_numbers = general_matching_nums;
	}

	public String getSpecial_matching_nums() {
		return special_matching_numbers;
	}

	public void setSpecial_matching_nums(String special_matching_nums) {
		this.special_matching_numbers = special_matching_nums;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public long getLottery_id() {
		return lottery_id;
	}

	public void setLottery_id(long lottery_id) {
		this.lottery_id = lottery_id;
	}

	public long getJackpot() {
		return jackpot;
	}

	public void setJackpot(long jackpot) {
		this.jackpot = jackpot;
	}

	public long getNext_jackpot() {
		return next_jackpot;
	}

	public void setNext_jackpot(long next_jackpot) {
		this.next_jackpot = next_jackpot;
	}

	public String getNext_draw_date() {
		return next_draw_date;
	}

	public void setNext_draw_date(String next_draw_date) {
		this.next_draw_date = next_draw_date;
	}

	public String getPotential_winning() {
		return potential_winning;
	}

	public void setPotential_winning(String potential_winning) {
		this.potential_winning = potential_winning;
	}

	public void setGeneralPickArray(String[] value) {
		generalPickArray = value;
	}

	public String[] getGeneralPickArray() {
		return generalPickArray;
	}

	public void setGenMatchingPickArray(String[] arr) {
		genMatchingPickArray = arr;
	}

	public String[] getGenMatchingPickArray() {
		return genMatchingPickArray;
	}

	public void setSpecialPickArray(String[] arr) {
		specialPickArray = arr;
	}

	public String[] getSpecialPickArray() {
		return specialPickArray;
	}

	/**
	 * @return the currency
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * @param currency the currency to set
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * @return the amount_won
	 */
	public long getAmount_won() {
		return amount_won;
	}

	/**
	 * @param amount_won the amount_won to set
	 */
	public void setAmount_won(long amount_won) {
		this.amount_won = amount_won;
	}

	/**
	 * @return the special_amount
	 */
	public long getSpecial_amount() {
		return special_amount;
	}

	/**
	 * @param special_amount the special_amount to set
	 */
	public void setSpecial_amount(long special_amount) {
		this.special_amount = special_amount;
	}

	
	
	/**
	 * @param has_lottery_odds the has_lottery_odds to set
	 */
	public void setHas_lottery_odds(boolean has_lottery_odds) {
		this.has_lottery_odds = has_lottery_odds;
	}

	/**
	 * @return the has_lottery_odds
	 */
	public boolean isHas_lottery_odds() {
		return has_lottery_odds;
	}

	@Override
	public String toString() {
		// Arrays.toString prints "null" for an unset array instead of throwing, so this is usable
		// before the arrays are filled. The Result appears through its own toString.
		return "Lottery [amount_won=" + amount_won + ", currency=" + currency + ", genMatchingPickArray="
				+ Arrays.toString(genMatchingPickArray) + ", generalPickArray=" + Arrays.toString(generalPickArray)
				+ ", general_matching_numbers=" + general_matching_numbers + ", has_lottery_odds=" + has_lottery_odds
				+ ", jackpot=" + jackpot + ", lottery_id=" + lottery_id + ", name=" + name + ", next_draw_date="
				+ next_draw_date + ", next_jackpot=" + next_jackpot + ", potential_winning=" + potential_winning
				+ ", result=" + result + ", specialMatchingPickArray=" + Arrays.toString(specialMatchingPickArray)
				+ ", specialPickArray=" + Arrays.toString(specialPickArray) + ", special_amount=" + special_amount
				+ ", special_matching_numbers=" + special_matching_numbers + "]";
	}


	
}
