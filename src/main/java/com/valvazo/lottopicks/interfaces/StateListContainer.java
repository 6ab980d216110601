package com.valvazo.lottopicks.interfaces;

import com.valvazo.lottopicks.StateSelectionActivity;

/**
 * The country and state tables, kept in StateSelectionActivity; row i of each belongs to
 * COUNTRIES[i].
 */
public interface StateListContainer {

	/**
	 * These are the same array objects as StateSelectionActivity's, not copies, so a change to an
	 * element shows through both names.
	 */
	public String	COUNTRIES[]				= StateSelectionActivity.COUNTRIES;
	public String	DISPLAYSTATESLIST[][]	= StateSelectionActivity.DISPLAYSTATESLIST;
	public String	STATESLIST[][]			= StateSelectionActivity.STATESLIST;
}
