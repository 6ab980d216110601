/*
 * Fetches lottery specifications and passes the entries of the nested "lottery_jurisdiction" then
 * "spec" array to the AsynchTaskSeeker as LotterySpec objects. A false shared SUCCESS_FLAG gives
 * onNetworkProblem. An empty, unparsable or empty-array response gives onDataProblem.
 */
package com.valvazo.lottopicks.asynchtask;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.valvazo.lottopicks.interfaces.AsynchTaskSeeker;
import com.valvazo.lottopicks.model.ApplicationContext;
import com.valvazo.lottopicks.model.LotterySpec;
import com.valvazo.lottopicks.network.LottoHttpAdapter;
import com.valvazo.lottopicks.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotterySpecTask extends MyAsynchTask {

	private AsynchTaskSeeker asynchTaskSeeker;
	private Context context;

	@Override
	protected void onPreExecute() {
		asynchTaskSeeker.onPreExecute();
	}

	@Override
	protected String doInBackground(String... urls) {
		String response = "";
		// Only the last URL's response is returned; no URLs yields an empty string.
		for (String url : urls) {

			
			LottoHttpAdapter lottoHttpAdapter = new LottoHttpAdapter(this);
			response = lottoHttpAdapter.doHttpGet(url);
		}
		return response;

	}

	@Override
	protected void onPostExecute(String result) {
		if (SUCCESS_FLAG) {
			postData(result);
			// This log runs after postData, so the seeker's callbacks have already fired.
			Log.i(getClass().getSimpleName(),result.toString());
		} else {
			asynchTaskSeeker.onNetworkProblem();
		}
	}

	/**
	 * A missing "lottery_jurisdiction" object or "spec" array throws JSONException and ends in
	 * onDataProblem.
	 */
	protected void postData(String result) {

		Gson gson = new Gson();

		if (TextUtils.notEmpty(result)) {
			JSONArray my_json_Array = null;
			JSONObject response = null;
			List<LotterySpec> lotteryList = null;
			try {

				response = new JSONObject(result);
				my_json_Array = response.getJSONObject("lottery_jurisdiction")
						.getJSONArray("spec");

				lotteryList = new ArrayList<LotterySpec>();
				for (int index = 0; index < my_json_Array.length(); index++) {
					JSONObject object = my_json_Array.getJSONObject(index);
					LotterySpec responseData = new Gson().fromJson(
							object.toString(), LotterySpec.class);
					Log.i(getClass().getSimpleName(), responseData.toString());
					lotteryList.add(responseData);
				}
				if (lotteryList != null && lotteryList.size() > 0) {
					Log.i(getClass().getSimpleName(),"LotteryList size "+ lotteryList.size());
					asynchTaskSeeker.onPostExecute(lotteryList);
				} else {
					asynchTaskSeeker.onDataProblem();

				}

			} catch (JSONException e) {
				e.printStackTrace();
				asynchTaskSeeker.onDataProblem();
			}
		} else {
			asynchTaskSeeker.onDataProblem();
		}
	}

	public LotterySpecTask(AsynchTaskSeeker asynchTaskSeeker) {
		super();
		this.asynchTaskSeeker = asynchTaskSeeker;
		context = ApplicationContext.getContext();

	}
}
