package com.valvazo.lottopicks.model;

/**
 * A draw's multiplier, such as a Power Play of 3. Field names are the JSON keys.
 */
public class Multiplier {

	private String	name;
	/**
	 * The value is a string, so a caller that needs a number must parse it.
	 */
	private String	value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "Multiplier [name=" + name + ", value=" + value + "]";
	}
}
