/*
 * Parses the "favorite_picks" array of a fetched JSON response into FavouritePick objects, each
 * given a list of LuckyNumbers built from its own "lucky_numbers" array. The AsynchTaskSeeker gets
 * onPreExecute before the request. It then gets onPostExecute with the list, onDataProblem for
 * empty or unparsable data, or onNetworkProblem when the shared SUCCESS_FLAG is false.
 */
package com.valvazo.lottopicks.asynchtask;

import android.util.Log;

import com.google.gson.Gson;
import com.valvazo.lottopicks.interfaces.AsynchTaskSeeker;
import com.valvazo.lottopicks.model.FavouritePick;
import com.valvazo.lottopicks.model.LuckyNumbers;
import com.valvazo.lottopicks.network.LottoHttpAdapter;
import com.valvazo.lottopicks.utils.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyLuckyNumbersTask extends MyAsynchTask {

	private AsynchTaskSeeker asynchTaskSeeker;

	public GetMyLuckyNumbersTask(AsynchTaskSeeker asynchTaskSeeker) {
		super();
		this.asynchTaskSeeker = asynchTaskSeeker;
	}

	@Override
	protected void onPreExecute() {
		asynchTaskSeeker.onPreExecute();
	}

	@Override
	protected String doInBackground(String... urls) {
		String response = "";
		// Only the last URL's response is kept; no URLs yields an empty string.
		for (String url : urls) {
			LottoHttpAdapter httpAdapter = new LottoHttpAdapter(this);
			response = httpAdapter.doHttpGet(url);
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		if (SUCCESS_FLAG) {
			postData(result);
		} else {
			asynchTaskSeeker.onNetworkProblem();
		}
	}

	/**
	 * Gson maps each pick first. Its lucky numbers are then parsed separately and set with
	 * setLuckyNumbers, replacing whatever that field held after the Gson step. An entry without a
	 * "lucky_numbers" array throws JSONException and fails the whole parse.
	 */
	protected void postData(String result) {
		Log.i("Asynchtask GET numbers", result.toString());
		Gson gson = new Gson();
		JSONArray my_json_Array = null;
		JSONObject response = null;
		ArrayList<FavouritePick> listObjects = null;
		if (TextUtils.notEmpty(result)) {
			try {
				response = new JSONObject(result);
				my_json_Array = response.getJSONArray("favorite_picks");

				Log.i(getClass().getSimpleName(),
						"Data Length is: " + my_json_Array.length());
				listObjects = new ArrayList<FavouritePick>();
				for (int index = 0; index < my_json_Array.length(); index++) {
					JSONObject object = my_json_Array.getJSONObject(index);
					FavouritePick responseData = new Gson().fromJson(
							object.toString(), FavouritePick.class);

					JSONArray luckNumbJsonArray = object
							.getJSONArray("lucky_numbers");

					Log.i(getClass().getSimpleName(), "luckyNumbJsonArray length is: "
							+ luckNumbJsonArray.length());

					ArrayList<LuckyNumbers> listluckyNum = new ArrayList<LuckyNumbers>();

					for (int luckIndex = 0; luckIndex < luckNumbJsonArray
							.length(); luckIndex++) {
						JSONObject luckNumbersJSONObject = luckNumbJsonArray
								.getJSONObject(luckIndex);

						LuckyNumbers luckyNumbers = new Gson().fromJson(
								luckNumbersJSONObject.toString(),
								LuckyNumbers.class);
						Log.i(getClass().getSimpleName(),luckyNumbers.toString());
						listluckyNum.add(luckyNumbers);

					}

					responseData.setLuckyNumbers(listluckyNum);
					listObjects.add(responseData);
				}

				for (FavouritePick favouritePick : listObjects) {
					Log.i(getClass().getSimpleName(),
							favouritePick.toString());
				}

			} catch (JSONException e) {
				e.printStackTrace();
				asynchTaskSeeker.onDataProblem();
				// Picks parsed before the failure are not delivered.
				return;
			}
			// An empty "favorite_picks" array reaches here as an empty list and is reported as a
			// data problem.
			if (listObjects != null && listObjects.size() > 0) {
				asynchTaskSeeker.onPostExecute(listObjects);
			} else {
				asynchTaskSeeker.onDataProblem();
			}

		} else {
			asynchTaskSeeker.onDataProblem();
		}
	}

}
