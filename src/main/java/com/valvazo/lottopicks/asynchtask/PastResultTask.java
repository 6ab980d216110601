package com.valvazo.lottopicks.asynchtask;

import android.content.Context;

import com.valvazo.lottopicks.interfaces.AsynchTaskSeeker;
import com.valvazo.lottopicks.model.ApplicationContext;
import com.valvazo.lottopicks.network.LottoHttpAdapter;

/**
 * Sample AsynchTask Implementation: INSTANCE one of this class and call execute() method passing it URL.<br>
 * doInBackground() is already implemented; the seeker is notified without the response.
 * 
 */
public class PastResultTask extends MyAsynchTask {

	private AsynchTaskSeeker	asynchTaskSeeker;
	private Context				context;

	public PastResultTask(AsynchTaskSeeker mAsynchTaskSeeker) {
		this.asynchTaskSeeker = mAsynchTaskSeeker;
		// This reads the static holder, so it is null unless ApplicationContext.setContext ran
		// first.
		context = ApplicationContext.getContext();
	}

	@Override
	protected void onPreExecute() {
		asynchTaskSeeker.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String responseString = "";
		// Only the last URL's response is kept. Unlike the other tasks, this adapter is built
		// without the task.
		for (String url : params) {
			LottoHttpAdapter mAdapter = new LottoHttpAdapter();
			responseString = mAdapter.doHttpGet(url);
		}
		return responseString;
	}

	@Override
	protected void onPostExecute(String result) {
		// Sends no data on any outcome, including network failure.
		asynchTaskSeeker.onPostExecute(null);
	}
}
