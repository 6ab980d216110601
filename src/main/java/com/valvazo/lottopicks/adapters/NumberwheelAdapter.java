/*
 * Supplies a wheel picker with a label for each integer from minValue to maxValue, zero-padding
 * single digits and turning the text red when lastColumn is set.
 */
package com.valvazo.lottopicks.adapters;

import android.content.Context;

import com.valvazo.lottopicks.model.Color;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class NumberwheelAdapter extends AbstractWheelTextAdapter {
	private int minValue;
	private int maxValue;
	boolean lastColumn;
	/**
	 * A scratch buffer rebuilt on each getItemText call.
	 */
	String temp = "0";
	Color color;

	public NumberwheelAdapter(Context context, int min_value, int max_value,
			boolean lastColumn, Color color) {
		super(context);
		this.minValue = min_value;
		this.maxValue = max_value;
		this.lastColumn = lastColumn;
		this.color = color;

	}

	@Override
	protected CharSequence getItemText(int index) {

		// This local colour hides the field of the same name and is always red. An in-range value
		// below 10 gets a leading "0" (7 becomes "07", 12 stays "12"). An index outside 0 to
		// getItemsCount() - 1 returns null.
		int color = android.graphics.Color.RED;
		String s = null;
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			int depend = 10 - value;
			if (depend > 0) {
				temp = "0";
				temp = temp + Integer.toString(value);
				if (lastColumn) {
					setTextColor(color);
				}
				s = temp.trim();
			} else {
				if (lastColumn) {
					setTextColor(color);
				}
				s = Integer.toString(value);
			}

		}
		return s;
	}



	public int getItemsCount() {

		// The range is inclusive: min 1 and max 59 give 59 items, with index 0 showing 1.
		return maxValue - minValue + 1;
	}

	/**
	 * Sets text size
	 * 
	 * @param size
	 *            the size of text
	 */
	public void setTextSize(int size) {
		super.setTextSize(size);

	}

}
