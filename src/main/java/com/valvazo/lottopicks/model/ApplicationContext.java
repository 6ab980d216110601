package com.valvazo.lottopicks.model;

import android.content.Context;

/**
 * This class is inteded to act as container for application context <br/>
 * setting it first time application is launched is important.
 * 
 */
public class ApplicationContext {

	/**
	 * Static holder. It stays null until setContext is called, and every reader sees the same
	 * instance.
	 */
	private static Context	context	= null;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static Context getContext() {
		return context;
	}

}
