/*
 * Checkbox used as a lock toggle. It registers itself as its own checked-change listener and swaps
 * between the lock and unlock images whenever the checked state changes. It also carries an
 * isSpecial flag for callers.
 */
package com.valvazo.lottopicks.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.valvazo.lottopicks.R;

public class LockView extends CheckBox implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	private Context context;
	private boolean isSpecial = false;

	/** Simple constructor to use when creating a view from code. */
	public LockView(Context context) {
		super(context);
		this.context = context;
		initializeLayoutBasics();
	}

	public LockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initializeLayoutBasics();
	}

	public LockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initializeLayoutBasics();
	}

	/**
	 * Starts with the unlocked image, which matches a CheckBox's default unchecked state.
	 */
	private void initializeLayoutBasics() {
		this.setButtonDrawable(R.drawable.oie_unlock);
		// A CompoundButton holds one checked-change listener, so setting another one later
		// replaces this one and the icon stops following the state.
		setOnCheckedChangeListener(this);
	}

	@Override
	public boolean isChecked() {
		return super.isChecked();
	}

	@Override
	public void setButtonDrawable(int resid) {
		super.setButtonDrawable(resid);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
	}

	@Override
	public void setOnCheckedChangeListener(
			android.widget.CompoundButton.OnCheckedChangeListener listener) {
		super.setOnCheckedChangeListener(listener);
	}

	@Override
	public void toggle() {
		super.toggle();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked)
			this.setButtonDrawable(R.drawable.oie_lock);
		else
			this.setButtonDrawable(R.drawable.oie_unlock);

	}

	/**
	 * Only stored; nothing in this class reads it.
	 */
	public void setSpecial(boolean isSpecial) {
		this.isSpecial = isSpecial;
	}

	public boolean isSpecial() {
		return this.isSpecial;
	}

	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
	}

}
