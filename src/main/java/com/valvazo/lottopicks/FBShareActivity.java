/*
 * Opens a social feed-share dialog page in a WebView, with a banner ad loaded the same way
 * BaseActivity.loadAdmobAd does it. The share link, image, caption and description all go in the
 * query string, and HelloWebviewClient handles the page's navigation. An analytics session runs
 * from onStart to onStop.
 */
package com.valvazo.lottopicks;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valvazo.lottopicks.network.HelloWebviewClient;

public class FBShareActivity extends BaseActivity 
{

	private Dialog dialog;
	private ProgressDialog progressDial;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fbshare);
		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Initializing webview
		WebView webview = (WebView) findViewById(R.id.webFB);

		WebSettings webSettings = webview.getSettings();
		// The share dialog page needs JavaScript, and it is allowed to open windows without a user
		// gesture.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setSavePassword(false);
		// Set before loadUrl so that the client handles the first navigation too.
		webview.setWebViewClient(new HelloWebviewClient(this));
		webview.loadUrl("https://www.facebook.com/dialog/feed?"
				+ "app_id=YOUR_FACEBOOK_APP_ID" 
				+ "&link=https://market.android.com/details?id=com.valvazo.lottopicks&feature=search_result"
				+ "&picture=http://a4.mzstatic.com/us/r1000/092/Purple/cf/92/b4/mzl.tluvjqkw.175x175-75.jpg"
				+ "&name=Lottopicks"
				+ "&caption=Lottery%20Results"
				+ "&description=LottoPicks%20displays%20the%20latest%20lotto%20/%20lottery%20results%20for%20all%20US%20states.%20This%20includes%20results%20for%20Powerball,%20Mega%20Millions,%20Ohio%27s%20Classic%20Lotto,%20Lotto%20Texas,%20Texas%20Two%20Step,%20Hot%20Lotto,%20Oregon%27s%20Megabucks,%20California%27s%20SuperLotto%20Plus,%20Indiana%27s%20Hoosier%20Lotto,%20Keno,%202by2,%20as%20well%20as%20the%20various%20Pick3/Daily%203,%20Pick4/Daily%204,%20Pick%205,%20and%20other%20state%20lotteries."
				+ "&message=I%20like%20Lottopicks"
				+ "&redirect_uri=http://app-home.example");
	}

	@Override
	protected void onStart() 
	{
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.onPageView();
	}

	protected void onPause() 
	{
		super.onPause();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}

	@Override
	protected void onRestart() 
	{
		super.onRestart();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * The platform calls this only for changes the manifest lets the activity handle itself;
	 * otherwise the activity is recreated. Setting SCREEN_ORIENTATION_USER lets the user's
	 * rotation preference decide the orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
	}
}
