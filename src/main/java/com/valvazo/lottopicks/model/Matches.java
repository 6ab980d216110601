/*
 * Pairs one pick, split into general and special number strings, with the Match that describes its
 * outcome.
 */
package com.valvazo.lottopicks.model;

public class Matches {

	private String general_pick;
	/**
	 * This stays null until setMatch is called; toString then prints match=null instead of
	 * failing.
	 */
	private Match match;
	private String special_pick;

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

	public Match getMatch() {
		return match;
	}

	public void setMatch(Match match) {
		this.match = match;
	}

	@Override
	public String toString() {
		return "Matches [general_pick=" + general_pick + ", match=" + match
				+ ", special_pick=" + special_pick + "]";
	}
}
