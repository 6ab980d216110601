package com.valvazo.lottopicks.model;

/**
 * The special part of a draw, dash separated like the general part.
 */
public class Special {

	/**
	 * The value is kept dash separated, as sent. Nothing here splits it.
	 */
	private String	value;

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "Special [value=" + value + "]";
	}
}
