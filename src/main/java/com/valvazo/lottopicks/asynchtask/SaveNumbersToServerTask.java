/*
 * Posts the JSON body given at construction to each URL passed to execute, over HTTPS. The
 * server's raw reply goes to an AsynchTaskSeeker as a one-element list. A false SUCCESS_FLAG goes
 * to onNetworkProblem and an empty reply to onDataProblem.
 */
package com.valvazo.lottopicks.asynchtask;

import android.util.Log;

import com.valvazo.lottopicks.interfaces.AsynchTaskSeeker;
import com.valvazo.lottopicks.network.LottoHttpAdapter;
import com.valvazo.lottopicks.utils.TextUtils;

import java.util.ArrayList;

/**
 * This is the class which sends Lotto Numbers to the Server
 * 
 */
public class SaveNumbersToServerTask extends MyAsynchTask {

	private String				json;
	private String				lotteryId;
	private AsynchTaskSeeker	asynchTaskSeeker;

	public SaveNumbersToServerTask(AsynchTaskSeeker mAsynchTaskSeeker, String json, String lotteryId) {
		this.json = json;
		this.lotteryId = lotteryId;
		asynchTaskSeeker = mAsynchTaskSeeker;
	}

	@Override
	protected void onPreExecute() {
		asynchTaskSeeker.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String responseString = "";
		// The same body is posted to every URL; only the last reply is returned.
		for (String url : params) {

			Log.i(getClass().getSimpleName(), "URL is: " + url);
			LottoHttpAdapter mAdapter = new LottoHttpAdapter(this);
			responseString = mAdapter.doHttpsPost(json, url);

		}
		return responseString;
	}

	@Override
	protected void onPostExecute(String result) {

		if (SUCCESS_FLAG) {
			postData(result);
		} else {
			asynchTaskSeeker.onNetworkProblem();
		}
	}

	protected void postData(String result) {

		if (TextUtils.notEmpty(result)) {
			// The reply is not parsed; the seeker receives it unchanged as the single String
			// element.
			ArrayList<String> jsonList = new ArrayList<String>();
			jsonList.add(result);
			asynchTaskSeeker.onPostExecute(jsonList);
		} else {
			asynchTaskSeeker.onDataProblem();
		}
	}
}
