package com.valvazo.lottopicks.model;

/**
 * The feed's message to the user. Field names are the JSON keys.
 */
public class Message {

	/**
	 * Renaming a field stops it being read from the feed. A field with no matching key keeps 0 or
	 * null.
	 */
	private long	id;
	private String	text;

	public long getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return "Message [id=" + id + ", text=" + text + "]";
	}
}
