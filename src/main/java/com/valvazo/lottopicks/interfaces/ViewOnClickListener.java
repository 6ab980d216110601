package com.valvazo.lottopicks.interfaces;

import android.view.View;

/**
 * Marker type, so app listeners can be recognised as a group while still behaving as plain
 * View.OnClickListener.
 */
public interface ViewOnClickListener extends View.OnClickListener {

	//common subinterface for extending view.onclick listener
}
