/*
 * Stand-in for the Google Mobile Ads banner: the ad service is not rebuilt here, so the banner
 * is an empty grey strip that takes its place in the layouts and ignores the requests it gets.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFF444444);
	}

	/**
	 * Never throws, unlike the SDK, which requires ad size and unit id set.
	 */
	public void loadAd(AdRequest request) {
	}
}
