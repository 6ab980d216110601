/*
 * Fetches lottery odds over HTTP on a background thread and turns the JSON reply into a list of
 * LotteryOddList objects for an AsynchTaskSeeker. The seeker's onPreExecute runs first. After that
 * it receives one of three outcomes. When the inherited SUCCESS_FLAG is false it gets
 * onNetworkProblem. For an empty, malformed or empty-result reply it gets onDataProblem. Otherwise
 * onPostExecute receives the parsed list. The task passes itself to LottoHttpAdapter for each
 * request.
 */
package com.valvazo.lottopicks.asynchtask;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.valvazo.lottopicks.interfaces.AsynchTaskSeeker;
import com.valvazo.lottopicks.model.LotteryOddList;
import com.valvazo.lottopicks.model.Odd;
import com.valvazo.lottopicks.network.LottoHttpAdapter;
import com.valvazo.lottopicks.utils.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OddsAsynchtask extends MyAsynchTask {

	/**
	 * Receives every callback from this task, from onPreExecute through to the final outcome.
	 */
	AsynchTaskSeeker	asynchTaskSeeker;
	Context				context;

	public OddsAsynchtask(AsynchTaskSeeker mAsynchTaskSeeker, Context context) {
		this.asynchTaskSeeker = mAsynchTaskSeeker;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		asynchTaskSeeker.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String responseString = "";
		// Each URL is fetched in turn but only the last response is kept. With no URLs the empty
		// string is returned, which postData treats as a data problem.
		for (String oddsUrl : params) {
			Log.i(getClass().getSimpleName(), "Odds URL: " + oddsUrl);
			LottoHttpAdapter mAdapter = new LottoHttpAdapter(this);
			responseString = mAdapter.doHttpGet(oddsUrl);
		}
		return responseString;
	}

	@Override
	protected void onPostExecute(String result) {

		// SUCCESS_FLAG comes from MyAsynchTask; when it is false the response is never parsed.
		if (SUCCESS_FLAG) {
			postData(result);
		} else {
			asynchTaskSeeker.onNetworkProblem();
		}

	}

	/**
	 * Expects {"results":[{"name":..., "odds":[{"lottery_odd":{...}}, ...]}, ...]}. Each
	 * lottery_odd object is turned back into text and given to Gson to build an Odd, so its keys
	 * must match Odd's field names. A missing key or wrong type throws JSONException, which drops
	 * everything parsed so far and reports a data problem.
	 */
	protected void postData(String result) {
		Log.i(getClass().getSimpleName(), "Response is:  " + result.toString());
		Gson mGson = new Gson();

		ArrayList<LotteryOddList> mLotteryOddListConatiner = null;
		if (TextUtils.notEmpty(result)) {
			try {

				JSONObject container = new JSONObject(result);
				mLotteryOddListConatiner = new ArrayList<LotteryOddList>();

				JSONArray resultContainer = container.getJSONArray("results");
				Log.i(getClass().getSimpleName(), "JsonArray length is: " + resultContainer.length());
				// One LotteryOddList per element of "results": a reply with two results yields a
				// list of size 2, in the reply's order.
				for (int i = 0; i < resultContainer.length(); i++) {
					JSONObject lottery_oddObject = resultContainer.getJSONObject(i);
					LotteryOddList mLotteryOddList = new LotteryOddList();
					ArrayList<Odd> mOddConatiner = new ArrayList<Odd>();
					mLotteryOddList.setName(lottery_oddObject.getString("name"));
					JSONArray oddContainer = lottery_oddObject.getJSONArray("odds");
					Log.i(getClass().getSimpleName(), "ODD array length is:" + oddContainer.length());
					for (int j = 0; j < oddContainer.length(); j++) {
						JSONObject oddContainerObject = oddContainer.getJSONObject(j);

						JSONObject oddObject = oddContainerObject.getJSONObject("lottery_odd");
						Log.i(getClass().getSimpleName(), "OddObject" + oddObject.toString());
						Odd mLotteryOdd = mGson.fromJson(oddObject.toString(), Odd.class);
						Log.i(getClass().getSimpleName(), mLotteryOdd.toString());
						mOddConatiner.add(mLotteryOdd);
					}
					mLotteryOddList.setOdds(mOddConatiner);
					mLotteryOddListConatiner.add(mLotteryOddList);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				asynchTaskSeeker.onDataProblem();
				return;
			}

			// A well-formed reply whose "results" array is empty ends up here with an empty list
			// and is reported as a data problem, not as success.
			if (mLotteryOddListConatiner != null && mLotteryOddListConatiner.size() > 0) {
				for (int i = 0; i < mLotteryOddListConatiner.size(); i++) {
					Log.d(getClass().getSimpleName(), "J)" + i + ": " + mLotteryOddListConatiner.get(i).toString());
				}

				asynchTaskSeeker.onPostExecute(mLotteryOddListConatiner);
			} else {
				asynchTaskSeeker.onDataProblem();
			}

		} else {
			asynchTaskSeeker.onDataProblem();
		}

	}
}
