/*
 * Image button acting as a sound on/off switch. The state lives in PrefUtils; each click reads it
 * again and writes back the inverse, and the switch_on or switch_off background shows the current
 * value.
 */
package com.valvazo.lottopicks.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.valvazo.lottopicks.R;
import com.valvazo.lottopicks.utils.PrefUtils;

public class SwitchView extends ImageButton implements View.OnClickListener {

	private boolean buttonStatus = false;
	private Context context;
	private AttributeSet attributeSet;
	private PrefUtils prefUtils;

	/** Simple constructor to use when creating a view from code. */
	public SwitchView(Context context) {
		super(context);
		this.context = context;
		initializeLayoutBasics();
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attributeSet = attrs;
		initializeLayoutBasics();
	}

	private void initializeLayoutBasics() {

		// Any exception during setup is printed and not rethrown, so construction continues.
		try {
			setOnClickListener(this);
			prefUtils = PrefUtils.getInstance();
			prefUtils.getSoundSharedPref();
			getButtonStatus();
			if (buttonStatus)
				setBackgroundResource(R.drawable.switch_on);
			else
				setBackgroundResource(R.drawable.switch_off);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Refreshes the cached field from the preference before returning it, so a change made
	 * elsewhere is seen.
	 */
	public boolean getButtonStatus() {
		buttonStatus = prefUtils.getSoundStaus();
		return buttonStatus;
	}

	private void setStaus(boolean status) {
		prefUtils.setSoundStatus(status);
	}

	@Override
	public void onClick(View v) {
		Log.i(getClass().getSimpleName(), "ImageView Clicked..");
		// Reading the preference first keeps the toggle correct even if it changed since this
		// switch was drawn.
		getButtonStatus();
		if (buttonStatus) {
			setBackgroundResource(R.drawable.switch_off);
			setStaus(false);
		} else {
			setBackgroundResource(R.drawable.switch_on);
			setStaus(true);

		}

	}

}
