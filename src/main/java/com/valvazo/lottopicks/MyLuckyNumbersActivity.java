/*
 * Fetches the user's saved picks on create and again on every resume, shows them per lottery, and
 * mirrors each lottery's picks into preferences as a comma-joined string. Tapping a lottery's name
 * opens QuickPicksActivity for that lottery. Tapping a pick's image parses the image's tag,
 * remembers the lottery and pick in fields, and asks for confirmation. Confirming posts a JSON
 * delete request, and a successful reply drops the pick from preferences, from the in-memory list
 * and from the screen, then logs an analytics event. The delete path reads favouritePick,
 * PICK_To_DELETE, lott_index and pick_index from tap time, and list from the last non-empty fetch,
 * so all of these must still line up when the reply arrives.
 */
package com.valvazo.lottopicks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.valvazo.lottopicks.adapters.MyLuckyNumbersAdapter;
import com.valvazo.lottopicks.asynchtask.GetMyLuckyNumbersTask;
import com.valvazo.lottopicks.asynchtask.SaveNumbersToServerTask;
import com.valvazo.lottopicks.interfaces.AsynchTaskSeeker;
import com.valvazo.lottopicks.interfaces.ViewOnClickListener;
import com.valvazo.lottopicks.model.FavouritePick;
import com.valvazo.lottopicks.model.JSONDeletePick;
import com.valvazo.lottopicks.model.LotteryPicks;
import com.valvazo.lottopicks.model.LottoURL;
import com.valvazo.lottopicks.model.LuckyNumbers;
import com.valvazo.lottopicks.utils.PrefUtils;
import com.valvazo.lottopicks.utils.TextUtils;
import com.valvazo.lottopicks.widget.Header;
import com.valvazo.lottopicks.widget.TabBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the saved lucky-number picks per lottery and deletes single picks. One task callback,
 * onPostExecute, serves both the list fetch and the delete request; each reply is read by what it
 * holds, the delete's raw JSON string or the fetch's FavouritePick list.
 */
public class MyLuckyNumbersActivity extends BaseActivity implements
		AsynchTaskSeeker, ViewOnClickListener {

	/**
	 * Shown in onPreExecute and removed at the end of onPostExecute, for fetch and delete replies
	 * alike.
	 */
	private static final int PRGRESS_DIALOG_ID = 0;

	private static final int ERROR_DIALOG_ID = 1;

	private static final int NETWORK_DIALOG_ID = 2;

	private ListView listView;

	/**
	 * Lottery of the most recent pick-image tap; the delete request and deleteFromDatabase both
	 * read its id and name.
	 */
	private FavouritePick favouritePick;

	/**
	 * After a fetch this is the same list object as list; a lottery-name tap indexes it by the
	 * tapped view's id.
	 */
	private ArrayList<FavouritePick> favouritePicks;

	/**
	 * Last non-empty fetch reply; savePicksInDatabase walks it and setAdaptertoList removes picks
	 * from it in place.
	 */
	private List list;

	private LottoURL lottoUrl;

	private PrefUtils prefUtils;

	private Dialog dialog;

	private Gson gson;

	/**
	 * Static, so the pending pick is shared by every instance; it has the 'general' or
	 * 'general-special' form that deleteFromDatabase compares against the stored entries.
	 */
	private static String PICK_To_DELETE = "";
	/**
	 * Set on every tap, before the analytics events that read it.
	 */
	private static String LOTTERY_NAME = "";
	private GetMyLuckyNumbersTask getNumbersAsynchTask;

	private Header header;

	private TextView disclaimerText;

	private TabBar tabBar;

	/**
	 * Kept for the activity's lifetime, so each create event also sends every entry added by
	 * earlier taps.
	 */
	private Map<String, String> createMap = new HashMap<String, String>();

	private Map<String, String> deleteMap = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_lucky_numbers);

		loadAdmobAd();

		header = (Header) findViewById(R.id.my_lucky_numbers_header);
		tabBar = header.getTabBar();

		tabBar.setIconHighLighted(1002);

		listView = (ListView) findViewById(R.id.my_lucky_numbers_listview);
		disclaimerText = (TextView) findViewById(R.id.my_lucky_numbers_disclaimer);
		disclaimerText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DISCLAIMER_ID);
			}
		});
		lottoUrl = LottoURL.getInstance();

		prefUtils = PrefUtils.getInstance();

		// Built once; onClick replaces its message with the chosen pick before each show, so the
		// message set here is only a starting value.
		deleteDialogBuilder = new AlertDialog.Builder(this);
		deleteDialogBuilder.setMessage(alertMessage)
				.setPositiveButton("Delete", dialogClickListener)
				.setNegativeButton("Keep", dialogClickListener);
		deleteDialogBuilder.setTitle(R.string.app_name);
		// onResume follows onCreate, so a first start runs this fetch twice.
		callMyLuckNumbers();

	}

	/**
	 * A new task is built for each call, and it reports back through this activity's onPreExecute
	 * and onPostExecute.
	 */
	private void callMyLuckNumbers() {
		String url = lottoUrl.get_My_Lucky_NumbersURL();
		getNumbersAsynchTask = new GetMyLuckyNumbersTask(
				this);
		getNumbersAsynchTask.execute(url);

	}

	private String alertMessage = "Do you want to delete thsi pick?";
	private AlertDialog.Builder deleteDialogBuilder;

	/**
	 * Delete closes the dialog and sends the request for the pick chosen in onClick; Keep only
	 * closes it and leaves every field as it was.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				dialog.cancel();
				dialogYesProcedure();
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				dialog.cancel();
				break;
			}
		}
	};

	/**
	 * Sends the delete for favouritePick and PICK_To_DELETE as set by the latest pick-image tap.
	 */
	protected void dialogYesProcedure() {
		callDeleteAsynchtask(favouritePick.getLottery_id(),
				favouritePick.getLottery_name(), PICK_To_DELETE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list and the stored picks are rebuilt from the server each time the screen comes
		// back.
		callMyLuckNumbers();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();

		FlurryAgent.onStartSession(this, getResources().getString(
				R.string.flurry_key));

		FlurryAgent.onPageView();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * @see com.valvazo.lottopicks.interfaces.AsynchTaskSeeker#onPreExecute()
	 */
	public void onPreExecute() {
		showDialog(PRGRESS_DIALOG_ID);

	}

	/**
	 * @see com.valvazo.lottopicks.interfaces.AsynchTaskSeeker#onPostExecute(java.util.List)
	 */
	public void onPostExecute(List list) {
		MyLuckyNumbersAdapter adapter;
		if (list != null && !list.isEmpty() && list.get(0) instanceof String) {
			// A delete reply's element 0 is the raw JSON string.
			String jsonString = (String) list.get(0);
			try {
				JSONObject jsonObject = new JSONObject(jsonString);

				Log.i("JSONOBJECT", "" + jsonObject.getString("status"));

				// Only a status of 'successful', in any letter case, changes local state. Any
				// other status leaves list, screen and preferences as they were, and a missing
				// status key throws JSONException, which is logged.
				if ("successful".equalsIgnoreCase(jsonObject
						.getString("status"))) {

					// Preferences are updated first, from PICK_To_DELETE; setAdaptertoList then
					// removes the pick from list by index, and the event reads LOTTERY_NAME from
					// the tap.
					deleteFromDatabase();
					setAdaptertoList();
					logDeletePickEvent();
				}

			} catch (JSONException e) {
				Log.i(this.getClass().getSimpleName(), e.getMessage());
				e.printStackTrace();
			}
		} else if (list != null && list.size() > 0) {
			// A fetch reply holds FavouritePick objects; an empty or null result leaves the
			// previous adapter and the stored picks unchanged.
			this.list = list;
			// this.list is assigned just above because savePicksInDatabase reads the field, not
			// the parameter.
			savePicksInDatabase();
			favouritePicks = (ArrayList) list;
			adapter = new MyLuckyNumbersAdapter(favouritePicks, this);
			listView.setAdapter(adapter);
		}

		// Reached on every path, including an empty or null reply and a JSON error.
		removeDialog(PRGRESS_DIALOG_ID);
	}

	/**
	 * Updates the screen without a refetch. It removes the pick at pick_index from the lottery at
	 * lott_index in list, then rebuilds the adapter over that same list; for example, tag '1-2'
	 * removes the third pick of the second lottery.
	 */
	private void setAdaptertoList() {
		Log.i(MyLuckyNumbersActivity.this.getClass().getSimpleName(),
				"In the setAdapetr to list");
		MyLuckyNumbersAdapter adapter;
		FavouritePick favouritePick = (FavouritePick) list.get(lott_index);
		favouritePick.getLuckyNumbers().remove(pick_index);
		favouritePicks = (ArrayList) list;
		adapter = new MyLuckyNumbersAdapter(favouritePicks, this);
		listView.setAdapter(adapter);

	}

	/**
	 * Rewrites the stored pick string for favouritePick's lottery without PICK_To_DELETE. Example:
	 * stored 'A,B-9,C,' with pick 'B-9' splits to A, B-9 and C, because split drops the trailing
	 * empty entry, so 'A,C,' is saved with count 2. Every entry equal to the pick, ignoring case,
	 * is dropped, and nothing is written when none matches.
	 */
	private void deleteFromDatabase() {
		boolean isExist = false;
		StringBuffer tempPickString = new StringBuffer();
		int lotteryId = favouritePick.getLottery_id();
		LotteryPicks lotteryPick = getDatafromSharedPref(lotteryId);
		String[] pickArray = lotteryPick.getLotteryPicks().split(",");
		int count = 0;
		for (String string : pickArray) {
			if (string.equalsIgnoreCase(PICK_To_DELETE)) {
				isExist = true;
			} else {
				count++;
				tempPickString.append(string);
				tempPickString.append(",");
			}
		}
		if (isExist) {
			Log.i(this.getClass().getSimpleName(),
					"Pick is exist, need to delete");
			LotteryPicks lotteryPicks = new LotteryPicks();
			lotteryPicks.setLotteryId("" + lotteryId);
			lotteryPicks.setLotteryName("" + favouritePick.getLottery_name().trim());
			lotteryPicks.setLotteryPicks(tempPickString.toString());
			lotteryPicks.setPickCount(String.valueOf(count));
			prefUtils.saveFavouritePick(lotteryPicks);
		} else {
			Log.i(this.getClass().getSimpleName(), "Pick is not exist");
		}

	}

	/**
	 * For each lottery in list, joins its picks as 'general' or 'general-special', each followed
	 * by a comma, and saves them with their count. Example: '5 12 33' with special '7' plus '1 2
	 * 3' with none give '5 12 33-7,1 2 3,' and count 2. The trim below removes only whitespace, so
	 * the trailing comma stays.
	 */
	private void savePicksInDatabase() {
		for (int index = 0; index < list.size(); index++) {
			StringBuffer pickString = new StringBuffer();
			int count = 0;
			FavouritePick favouritePick = (FavouritePick) list.get(index);
			// The same id-keyed call comes before getFavouritePick in getDatafromSharedPref; here
			// it precedes saveFavouritePick for this lottery.
			prefUtils.getFavPickSharefPrefrence("" + favouritePick.getLottery_id());
			ArrayList<LuckyNumbers> luckyNumbersList =  favouritePick.getLuckyNumbers();
			// A lottery with a null or empty pick list is still saved, with an empty string and
			// count 0.
			if(luckyNumbersList!=null && luckyNumbersList.size()>0){
				for (LuckyNumbers luckyNumbers : luckyNumbersList) {
					count++;
					pickString.append(luckyNumbers.getGeneral_pick().trim());
					// This 'general-special' form is the one onClick builds for PICK_To_DELETE, so
					// deleteFromDatabase can match it against a stored entry.
					if (TextUtils.notEmpty(luckyNumbers.getSpecial_pick())) {
						pickString.append("-");
						pickString.append(luckyNumbers.getSpecial_pick().trim());
					}
					
					pickString.append(",");
				}
			}

			Log.i(MyLuckyNumbersActivity.this.getClass().getSimpleName(), "Name: "
					+ favouritePick.getLottery_name());
			Log.i(this.getClass().getSimpleName(), "Id: "
					+ favouritePick.getLottery_id());
			Log.i(this.getClass().getSimpleName(), "PickString: "
					+ pickString.toString());
			Log.i(this.getClass().getSimpleName(), "Number of picks: " + count);

			LotteryPicks lotteryPicks = new LotteryPicks();
			lotteryPicks.setLotteryId("" + favouritePick.getLottery_id());
			lotteryPicks.setLotteryName(favouritePick.getLottery_name().trim());
			lotteryPicks.setLotteryPicks(pickString.toString().trim());
			lotteryPicks.setPickCount(String.valueOf(count));
			prefUtils.saveFavouritePick(lotteryPicks);

		}

	}

	/**
	 * @see com.valvazo.lottopicks.interfaces.ViewOnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {

		// For a TextView, the view id is used as the lottery's position in favouritePicks.
		if (v instanceof TextView) {
			Intent intent = new Intent(getApplicationContext(),
					QuickPicksActivity.class);
			intent.putExtra("LOTTERYID", "" + favouritePicks.get(v.getId())
					.getLottery_id());
			Log.i(this.getClass().getSimpleName(), "lottery id"
					+ favouritePicks.get(v.getId()).getLottery_id());
			// Set before logCreateLuckyNumberEvent, which reads it.
			LOTTERY_NAME = (favouritePicks.get(v.getId()).getLottery_name()).trim();
			intent.putExtra("LOTTERYNAME", LOTTERY_NAME);
			logCreateLuckyNumberEvent();
			startActivity(intent);

		} else if (v instanceof ImageView) {

			// Tag has the form "<lottery index>-<pick index>"
			String str = (String) v.getTag();
			String[] nums = new String[2];
			Log.i(this.getClass().getSimpleName(), "Tag is: " + str);
			// A tag without '-' leaves both entries null, and parseInt then throws
			// NumberFormatException.
			if (str.contains("-")) {
				nums = str.split("-");
			}
			// Example: tag '2-0' gives lott_index 2 and pick_index 0, the first pick of the third
			// lottery in list.
			lott_index = Integer.parseInt(nums[0]);
			pick_index = Integer.parseInt(nums[1]);
			favouritePick  = (FavouritePick) list.get(lott_index); 
			Log.i(this.getClass().getSimpleName(), "Lottery name"
					+ favouritePick.getLottery_name());
			LOTTERY_NAME = (favouritePick.getLottery_name()).trim();
			// Example: general '5 12 33' with special '7' gives '5 12 33-7'; an empty or null
			// special leaves '5 12 33'.
			PICK_To_DELETE = favouritePick.getLuckyNumbers().get(pick_index).general_pick;
			
			if(favouritePick.getLuckyNumbers().get(pick_index).getSpecial_pick()!= null && 
					TextUtils.notEmpty(favouritePick.getLuckyNumbers().get(pick_index).getSpecial_pick())){
				PICK_To_DELETE += "-" +favouritePick.getLuckyNumbers().get(pick_index).getSpecial_pick(); 
			}
			Log.i(this.getClass().getSimpleName(), "Lottery pick"
					+ PICK_To_DELETE);

			alertMessage = "Are you sure to delete " + PICK_To_DELETE
					+ " pick?";
			deleteDialogBuilder.setMessage(alertMessage);
			// show creates a new dialog from the builder on each tap; the request is sent only
			// from the Delete button.
			deleteDialogBuilder.show();
		}

	}

	/**
	 * Static, so these are shared by all instances; the pick-image tap sets them, and
	 * setAdaptertoList reads them when the delete reply arrives.
	 */
	private static int pick_index = 0, lott_index = 0;

	/**
	 * Serializes the lottery id, the pick and the fixed auth and device ids with Gson, then posts
	 * them to the delete URL; the reply reaches onPostExecute through this activity.
	 */
	private void callDeleteAsynchtask(int lotteryId, String lotteryName,
			String pick) {
		JSONDeletePick deletePick = new JSONDeletePick();
		deletePick.setLottery_id("" + lotteryId);
		deletePick.setPick(pick);
		deletePick.setAuthID(LottoURL.AUTH_ID);
		deletePick.setiPhoneID(LottoURL.IPHONEID);
		gson = new Gson();
		String jsonString = gson.toJson(deletePick);

		Log.i(this.getClass().getSimpleName(), "JsonString is:" + jsonString);

		SaveNumbersToServerTask saveNumbersToserverTask = new SaveNumbersToServerTask(
				this, jsonString, "" + lotteryId);
		String urlDelete = lottoUrl.getDeleteURL();
		Log.i(getClass().getSimpleName(), urlDelete);
		saveNumbersToserverTask.execute(urlDelete);
	}

	/**
	 * Reads back what savePicksInDatabase stored for this lottery. deleteFromDatabase splits the
	 * returned pick string directly, so that string must not be null.
	 */
	private LotteryPicks getDatafromSharedPref(int lotteryId) {
		prefUtils.getFavPickSharefPrefrence("" + lotteryId);
		LotteryPicks lotteryPicks = prefUtils.getFavouritePick();
		Log.i(this.getClass().getSimpleName(), "LotteryName: "
				+ lotteryPicks.getLotteryName());
		Log.i(this.getClass().getSimpleName(), "Picks: "
				+ lotteryPicks.getLotteryPicks());
		Log.i(this.getClass().getSimpleName(), "Count: "
				+ lotteryPicks.getPickCount());

		return lotteryPicks;
	}

	/**
	 * @see com.valvazo.lottopicks.interfaces.AsynchTaskSeeker#onDataProblem()
	 */
	public void onDataProblem() {
		// Any exception from showDialog is printed and swallowed, so the callback returns
		// normally.
		try {
			showDialog(ERROR_DIALOG_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * @see com.valvazo.lottopicks.interfaces.AsynchTaskSeeker#onNetworkProblem()
	 */
	public void onNetworkProblem() {
		try {
			showDialog(NETWORK_DIALOG_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void logCreateLuckyNumberEvent() {
        // The key number is the map size, and that size also counts the name entry. Example: the
        // first call adds 'DELETEPICK0' and then the name key (size 2), the second call adds
        // 'DELETEPICK2', and the third adds 'DELETEPICK3'.
        createMap.put("DELETEPICK"+createMap.size(), lottoUrl.getCountry() + "/" + lottoUrl.getState());
        createMap.put(FLURRY_KEY_LOTTERY_NAME, LOTTERY_NAME);
        FlurryAgent.logEvent(FLURRY_KEY_My_Numbers_CREATE_LUCKY_NUMBERS_EVENT_NAME, createMap);
    }
	
	private void logDeletePickEvent() {
        // This works the same way as the create map, under the delete event's own name.
        deleteMap.put("DELETE"+deleteMap.size(), lottoUrl.getCountry() + "/" + lottoUrl.getState());
        // LOTTERY_NAME here is the one set by the pick-image tap that started the delete.
        deleteMap.put(FLURRY_KEY_LOTTERY_NAME, LOTTERY_NAME);
        FlurryAgent.logEvent(FLURRY_KEY_My_Numbers_DELETE_Pick_EVENT_NAME, deleteMap);
    }
}
