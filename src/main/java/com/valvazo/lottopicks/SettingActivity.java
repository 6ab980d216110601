/*
 * Settings screen that shows the state saved in preferences and offers three actions: leaving to
 * pick a new state, opening a share screen, or showing a disclaimer dialog. Each visible period of
 * the screen is wrapped in a Flurry session. onCreate reads the saved Location once and caches its
 * state name in stateName. The choose-button click later reports that name to Flurry, then hands
 * over to the selection activity and finishes this screen.
 */
package com.valvazo.lottopicks;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.valvazo.lottopicks.model.ApplicationContext;
import com.valvazo.lottopicks.model.Location;
import com.valvazo.lottopicks.utils.PrefUtils;
import com.valvazo.lottopicks.widget.ActionBar;
import com.valvazo.lottopicks.widget.Header;
import com.valvazo.lottopicks.widget.SwitchView;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
	
	private Button chooseButton;
	private Button fbShareButton;
	private EditText locationText;
	
	private Location location;
	private String stateName;
	private PrefUtils prefUtils;
	private TextView disclaimerText;
	
	private ActionBar actionBar;
	private Header header;

	/**
	 * Reused for every choose-button event, so the single state key is overwritten each time
	 * rather than collecting entries.
	 */
	private Map<String,String> chooseMap = new HashMap<String, String>();
	private Map<String,String> soundMap = new HashMap<String, String>();
	private SwitchView switchView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		
		loadAdmobAd();
		
		switchView = (SwitchView) findViewById(R.id.soundSwitch);
		header = (Header) findViewById(R.id.setting_header);
		actionBar = header.getActionBar();
		actionBar.setIconHighlited(101);
		
		// Set before PrefUtils is used, and the choose handler later builds its intent from this
		// stored context.
		ApplicationContext.setContext(getApplicationContext());

		prefUtils = PrefUtils.getInstance();
		prefUtils.getLocationSharedPref();
		location = prefUtils.getLocationfromPref();

		chooseButton = (Button)findViewById(R.id.setting_choose_button);
		chooseButton.setOnClickListener(this);
		
		locationText = (EditText)findViewById(R.id.setting_choose_location_text);
		
		// With no saved location the text stays empty and stateName stays null, so the Flurry
		// event then carries a null state value, which HashMap accepts.
		if (null != location) {
			stateName = location.getStateName();
			locationText.setText(stateName);
		}
		
		fbShareButton = (Button)findViewById(R.id.setting_fb_share_button);
		fbShareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),FBShareActivity.class);
				startActivity(intent);
			}
		});
		
		disclaimerText = (TextView)findViewById(R.id.setting_disclaimer);
		disclaimerText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Disclaimer dialog
				showDialog(DISCLAIMER_ID);
			}
		});
		
	}


	@Override
	protected void onRestart() {		
		super.onRestart();		
	}


	@Override
	protected void onResume() {		
		super.onResume();
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Opened in onStart and closed in onStop, so the session covers the time the screen is
		// visible.
		FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
		FlurryAgent.onPageView();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onClick(View view) {



		if(view == chooseButton){
			
			logChooseButtonEvent();
			
			Log.i(getClass().getSimpleName(), "Choose button Clicked..");
			
			Intent intent = new Intent(ApplicationContext.getContext(),LottoStateSelectionActivity.class);
			// Both the extra key and its value are "Setting"; a receiver that compares the value,
			// as StateSelectionActivity does, treats this launch differently from a plain start.
			intent.putExtra("Setting", "Setting");
			
			startActivity(intent);
			// Finishing drops this screen, so backing out of the picker does not return to a
			// settings view showing the old state.
			finish();
		}				
	}

	private void logChooseButtonEvent() {
		// Logged before the intent is built, using the name cached in onCreate rather than the
		// current text field.
		chooseMap.put(FLURRY_KEY_STATE, stateName);
		FlurryAgent.logEvent(FLURRY_KEY_SETTING_CHOOSE_EVENT_NAME, chooseMap);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	
}
