/*
 * Holds one generated pick as a general-number string and a special-number string, with a
 * has_a_match flag that starts out false.
 */
package com.valvazo.lottopicks.model;

public class LuckyNumbers {
	/**
	 * Fields are public, so direct assignment and the setters change the same state.
	 */
	public String general_pick;
	public boolean has_a_match;
	public String special_pick;

	public String getGeneral_pick() {
		return general_pick;
	}

	public void setGeneral_pick(String general_pick) {
		this.general_pick = general_pick;
	}

	public String getSpecial_pick() {
		return special_pick;
	}

	public void setSpecial_pick(String special_pick) {
		this.special_pick = special_pick;
	}

	public boolean isHas_a_match() {
		return has_a_match;
	}

	public void setHas_a_match(boolean has_a_match) {
		this.has_a_match = has_a_match;
	}
	

	@Override
	public String toString() {
		return "LuckyNumbers [general_pick=" + general_pick + ", has_a_match="
				+ has_a_match + ", special_pick=" + special_pick + "]";
	}
	
}
