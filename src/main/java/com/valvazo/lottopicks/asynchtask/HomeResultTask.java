/*
 * Fetches a JSON response and maps each entry of its "lotteries" array to a Lottery. It then fills
 * the derived fields that PriorWinnerListAdapter reads: pick arrays, matching arrays and
 * potential-winning text. The seeker receives a List<Object> holding an optional Message, followed
 * by the whole lottery list as a single element. Otherwise it gets onDataProblem, or
 * onNetworkProblem when the shared SUCCESS_FLAG is false.
 */
package com.valvazo.lottopicks.asynchtask;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.valvazo.lottopicks.interfaces.AsynchTaskSeeker;
import com.valvazo.lottopicks.interfaces.Constants;
import com.valvazo.lottopicks.model.ApplicationContext;
import com.valvazo.lottopicks.model.Lottery;
import com.valvazo.lottopicks.model.Message;
import com.valvazo.lottopicks.network.LottoHttpAdapter;
import com.valvazo.lottopicks.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeResultTask extends MyAsynchTask {

	AsynchTaskSeeker asynchTaskSeeker;
	Context context;
	Constants httpListener;

	public HomeResultTask(AsynchTaskSeeker asycAsynchTaskSeeker) {
		this.asynchTaskSeeker = asycAsynchTaskSeeker;
		context = ApplicationContext.getContext();
	}

	@Override
	protected void onPreExecute() {
		asynchTaskSeeker.onPreExecute();
	}

	@Override
	protected String doInBackground(String... urls) {
		String response = "";
		// Each URL overwrites response, so only the last body is returned; no URLs gives an empty
		// string.
		for (String url : urls) {
			Log.i(getClass().getSimpleName(), "Asynch task url:" + url);
			LottoHttpAdapter lottoHttpAdapter = new LottoHttpAdapter(this);
			response = lottoHttpAdapter.doHttpGet(url);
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

	private void postData(String result) {

		Gson gson = new Gson();
		JSONArray my_json_Array = null;
		JSONObject response = null;
		List<Lottery> lotteryList = null;
		List<Object> listContainer = new ArrayList<Object>();

		if (TextUtils.notEmpty(result)) {
			try {
				response = new JSONObject(result);
				my_json_Array = response.getJSONArray("lotteries");

				lotteryList = new ArrayList<Lottery>();
				for (int index = 0; index < my_json_Array.length(); index++) {
					JSONObject object = my_json_Array.getJSONObject(index);
					Log.i(getClass().getSimpleName(), object.toString());
					Lottery responseData = new Gson().fromJson(
							object.toString(), Lottery.class);
					lotteryList.add(responseData);
				}

				// The "message" object is optional: getJSONObject throws when it is absent, and
				// this inner catch absorbs that so the lotteries are still delivered without a
				// Message.
				try {
					JSONObject object = response.getJSONObject("message");
					if (object != null) {
						Message messages = new Gson().fromJson(
								object.toString(), Message.class);
						System.out.println(".........................");
						Log.i(getClass().getSimpleName(), messages.toString());
						listContainer.add(messages);
					}
				} catch (JSONException jsonE) {
					jsonE.printStackTrace();
				}

				// If a Message exists it is element 0, so the lottery list sits at index 1 with a
				// message and at index 0 without one. formatListObjects runs before delivery so
				// the derived arrays are ready when rows bind.
				if (lotteryList != null && lotteryList.size() > 0) {

					formatListObjects(lotteryList);
					listContainer.add(lotteryList);
					asynchTaskSeeker.onPostExecute(listContainer);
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

	/**
	 * Precondition: every element is a Lottery with a non-null result and draw. Each array is set
	 * only when its source value is present, so a lottery without a special draw keeps its special
	 * array unchanged.
	 */
	private void formatListObjects(List list) {

		for (Object obj : list) {
			Lottery lottery = (Lottery) obj;

			if (lottery.getResult().getDraw().getGeneral() != null) {
				lottery.setGeneralPickArray(TextUtils.getArray(lottery
						.getResult().getDraw().getGeneral()));
				Log.i(getClass().getSimpleName(), "General Length is:-"
						+ lottery.getGeneralPickArray().length);
			}
			if (lottery.getResult().getDraw().getSpecial() != null) {

				lottery.setSpecialPickArray(TextUtils.getArray(lottery
						.getResult().getDraw().getSpecial().getValue()));

				Log.i(getClass().getSimpleName(), "Special Length is:-"
						+ lottery.getSpecialPickArray().length);
			}

			if (TextUtils.notEmpty(lottery.getGeneral_matching_nums())) {

				lottery.setGenMatchingPickArray(TextUtils.getArray(lottery
						.getGeneral_matching_nums()));

				Log.i(getClass().getSimpleName(), "Gen matching Length is:-"
						+ lottery.getGenMatchingPickArray().length);

			}

			if (TextUtils.notEmpty(lottery.getSpecial_matching_nums())) {

				lottery.setSpecialMatchingPickArray(TextUtils
						.getArray(lottery.getSpecial_matching_nums()));

				Log.i(getClass().getSimpleName(), "Special matching Length is:-"
						+ lottery.getSpecialMatchingPickArray().length);
			}

			// For integer amounts 10 and 2 the text is "$10/$2"; with no positive special amount
			// it is "$10"; an amount_won of 0 or less leaves the field unset.
			if (lottery.getAmount_won() > 0) {
				String potential_win = "$" + lottery.getAmount_won();
				if (lottery.getSpecial_amount() > 0) {
					potential_win += "/$" + lottery.getSpecial_amount();
				}
				lottery.setPotential_winning(potential_win);

			}

		}

	}
}
