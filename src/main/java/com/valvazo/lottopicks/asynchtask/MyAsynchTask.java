/*
 * Base AsyncTask that takes String URLs and returns a String; its static flags are shared by every
 * subclass instance.
 */
package com.valvazo.lottopicks.asynchtask;

import android.os.AsyncTask;

public class MyAsynchTask extends AsyncTask<String, Void, String> {
	public static boolean SUCCESS_FLAG = true;
	public static boolean DATA_PROBLEM_FLAG = false;
	public static boolean NETWORK_PROBLEM_FLAG = false;

	@Override
	protected String doInBackground(String... params) {
		return null;
	}

}
