/*
 * Stand-in for the Flurry analytics SDK, which can't be had here: the calls the app makes, each
 * only logged, nothing sent anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	/**
	 * The apiKey is ignored, unlike Flurry, which needs it.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session started by " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session ended by " + context.getClass().getSimpleName());
	}

	public static void onPageView() {
		Log.i(TAG, "page view");
	}

	public static void logEvent(String eventName, Map<String, String> parameters) {
		Log.i(TAG, eventName + " " + parameters);
	}
}
