/*
 * Fetches a JSON response in the background and turns its "results" array into a list of DID_I_Win
 * objects for the AsynchTaskSeeker. onPreExecute notifies the seeker first. onPostExecute chooses
 * between the data path and onNetworkProblem using the static SUCCESS_FLAG shared with every other
 * MyAsynchTask.
 */
package com.valvazo.lottopicks.asynchtask;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.valvazo.lottopicks.interfaces.AsynchTaskSeeker;
import com.valvazo.lottopicks.model.DID_I_Win;
import com.valvazo.lottopicks.network.LottoHttpAdapter;
import com.valvazo.lottopicks.utils.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Did_I_WinTask extends MyAsynchTask {

	private AsynchTaskSeeker asynchTaskSeeker;
	private Context context;

	public Did_I_WinTask(AsynchTaskSeeker asycAsynchTaskSeeker, Context context) {
		this.asynchTaskSeeker = asycAsynchTaskSeeker;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		asynchTaskSeeker.onPreExecute();
	}

	@Override
	protected String doInBackground(String... urls) {
		String response = "";
		// Each URL is fetched in turn and overwrites response, so only the last body is returned;
		// with no URLs the result is an empty string.
		for (String url : urls) {
			Log.i(getClass().getSimpleName(), "urls: " + url);
			LottoHttpAdapter httpAdapter = new LottoHttpAdapter(this);
			response = httpAdapter.doHttpGet(url);
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		// SUCCESS_FLAG is a static field of MyAsynchTask, so its value is shared by all task
		// instances rather than held per task.
		if (SUCCESS_FLAG) {
			postData(result);
		} else {
			asynchTaskSeeker.onNetworkProblem();
		}
	}

	/**
	 * An empty result, a missing or malformed "results" array, or an empty array each end in
	 * onDataProblem; only a non-empty list reaches onPostExecute.
	 */
	private void postData(String result) {
		if (TextUtils.notEmpty(result)) {
			Log.i(getClass().getSimpleName(), "Response is:-" + result);
			Gson gson = new Gson();
			JSONArray my_json_Array = null;
			JSONObject response = null;
			ArrayList<DID_I_Win> didIWINList = new ArrayList<DID_I_Win>();
			try {
				response = new JSONObject(result);
				my_json_Array = response.getJSONArray("results");

				Log.i(getClass().getSimpleName(),
						"JsonArray length is: " + my_json_Array.length());

				for (int index = 0; index < my_json_Array.length(); index++) {
					JSONObject object = my_json_Array.getJSONObject(index);
					DID_I_Win resultSet = gson.fromJson(object.toString(),
							DID_I_Win.class);
					Log.i(getClass().getSimpleName(), resultSet.toString());
					didIWINList.add(resultSet);
				}
				// Logging only: prints the first result match of each entry that has any.
				for(int i=0; i< didIWINList.size(); i++ ){
					if(didIWINList.get(i).getResult_matches()!= null && didIWINList.get(i).getResult_matches().size()>0){
						Log.i(getClass().getSimpleName(),"## ResultMtaches: "+ didIWINList.get(i).getResult_matches().get(0).toString());
					}
					
				}

				if (didIWINList != null && didIWINList.size() > 0) {
					asynchTaskSeeker.onPostExecute(didIWINList);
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

}
