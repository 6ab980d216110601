/*
 * Holds one draw's general numbers as a single String with its Multiplier and Special parts.
 * toString uses their own toString and prints null for any part not set.
 */
package com.valvazo.lottopicks.model;

public class Draw {

	private String		general;
	public Multiplier	multiplier;
	private Special		special;

	public Multiplier getMultiplier() {
		return multiplier;
	}

	public void setMultiplier(Multiplier multiplier) {
		this.multiplier = multiplier;
	}

	public String getGeneral() {
		return general;
	}

	public void setGeneral(String general) {
		this.general = general;
	}

	public Special getSpecial() {
		return special;
	}

	public void setSpecial(Special special) {
		this.special = special;
	}

	@Override
	public String toString() {
		return "Draw [general=" + general + ", multiplier=" + multiplier + ", special=" + special + "]";
	}

}
