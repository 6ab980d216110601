package com.valvazo.lottopicks.widget;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Thin subclass of Toast. Every override simply calls the superclass.
 */
public class MyToast extends Toast {

	/**
	 * Construct an empty Toast object. You must call {@link #setView} before you can call {@link #show}.
	 * 
	 * @param context
	 *            The context to use. Usually your {@link android.app.Application} or {@link android.app.Activity} object.
	 */
	public MyToast(Context context) {
		super(context);
	}

	@Override
	public int getXOffset() {
		return super.getXOffset();
	}

	@Override
	public int getYOffset() {
		return super.getYOffset();
	}

	@Override
	public void setDuration(int duration) {
		super.setDuration(duration);
	}

	@Override
	public void setText(CharSequence s) {
		super.setText(s);
	}

	@Override
	public void setView(View view) {
		super.setView(view);
	}

	@Override
	public void show() {
		super.show();
	}

}
