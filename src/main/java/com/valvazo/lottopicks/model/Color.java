package com.valvazo.lottopicks.model;

/**
 * A lottery's ball colour. Field names are the JSON keys.
 */
public class Color {

	/**
	 * Only setters and toString are exposed. Components are kept as given, with no range check.
	 */
	private long	red;
	private long	green;
	private long	blue;

	public void setRed(long red) {
		this.red = red;
	}

	public void setGreen(long green) {
		this.green = green;
	}

	public void setBlue(long blue) {
		this.blue = blue;
	}

	@Override
	public String toString() {
		return "Color [red=" + red + ", green=" + green + ", blue=" + blue + "]";
	}
}
