/*
 * Describes how a pick lined up against a result. The general and special numbers that matched are
 * each kept as a single string. The amount won and the special amount are longs that stay 0 until
 * set.
 */
package com.valvazo.lottopicks.model;

public class Match {

	private long amount_won;
	private String general_matching_numbers;
	private long special_amount;
	private String special_matching_numbers;

	public long getAmount_won() {
		return amount_won;
	}

	public void setAmount_won(long amount_won) {
		this.amount_won = amount_won;
	}

	public long getSpecial_amount() {
		return special_amount;
	}

	public void setSpecial_amount(long special_amount) {
		this.special_amount = special_amount;
	}

	public String getGeneral_matching_numbers() {
		return general_matching_numbers;
	}

	public void setGeneral_matching_numbers(String general_matching_numbers) {
		this.general_matching_numbers = general_matching_numbers;
	}

	public String getSpecial_matching_numbers() {
		return special_matching_numbers;
	}

	public void setSpecial_matching_numbers(String special_matching_numbers) {
		this.special_matching_numbers = special_matching_numbers;
	}

	@Override
	public String toString() {
		// Unset matching-number strings print as null, and amounts print as plain integers.
		return "Match [amount_won=" + amount_won
				+ ", general_matching_numbers=" + general_matching_numbers
				+ ", special_amount=" + special_amount
				+ ", special_matching_numbers=" + special_matching_numbers
				+ "]";
	}
}
