/*
 * Horizontal bar with home and settings icons inflated from R.layout.actionbar. Each icon tap
 * broadcasts BROADCAST_ACTION and starts the matching activity from the stored context.
 */
package com.valvazo.lottopicks.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvazo.lottopicks.HomeActivity;
import com.valvazo.lottopicks.R;
import com.valvazo.lottopicks.SettingActivity;

public class ActionBar extends LinearLayout implements View.OnClickListener {

	private ImageView homeImageView, settingImageView;
	Context context;
	private Intent intent;
	/**
	 * Sent on every icon tap before the next activity starts, so screens listening for this action
	 * can react to the navigation.
	 */
	public static String	BROADCAST_ACTION	= "com.valvazo.lottopicks.widget.SHUT_ACTIVITIES";

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// fetch all wedgets
		initializeLayout();
	}

	private void initializeLayout() {
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundColor(Color.TRANSPARENT);
		LayoutInflater m = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		m.inflate(R.layout.actionbar, this);
		homeImageView = (ImageView) findViewById(R.id.actionbar_home);
		settingImageView = (ImageView) findViewById(R.id.actionbar_settings);

		homeImageView.setOnClickListener(this);
		settingImageView.setOnClickListener(this);
	}

	public ActionBar(Context context) {
		super(context);
		this.context = context;
		initializeLayout();
	}

	@Override
	public void onClick(View v) {
		// Compares against the two inflated views by identity; clicks from any other view do
		// nothing.
		if (v == homeImageView) {
			sendBroadcast();
			intent = new Intent(context, HomeActivity.class);
			context.startActivity(intent);
		} else if (v == settingImageView) {
			intent = new Intent(context, SettingActivity.class);
			sendBroadcast();
			// CLEAR_TOP brings an existing settings activity in the task forward and removes those
			// above it, instead of stacking a new copy; the home path sets no flags.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}

	}

	private void sendBroadcast() {
		Intent intent = new Intent();
		intent.setAction(BROADCAST_ACTION);
		getContext().sendBroadcast(intent);
	}

	/**
	 * Only 101 is handled, switching the gear to its pressed image; other numbers change nothing,
	 * and nothing here restores the normal icon.
	 */
	public void setIconHighlited(int activityNumber) {
		switch (activityNumber) {
		case 101: // setting icon
			settingImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_gear_pressed));
			break;

		}
	}
}
