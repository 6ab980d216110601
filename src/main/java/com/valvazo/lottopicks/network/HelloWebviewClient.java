package com.valvazo.lottopicks.network;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the share dialog's pages inside the web view, and closes the share screen once the dialog
 * sends it on to the redirect_uri that FBShareActivity gives.
 */
public class HelloWebviewClient extends WebViewClient {

	private static final String REDIRECT_URI = "http://app-home.example";

	private Activity activity;

	public HelloWebviewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// This is a prefix match, so the redirect with any path or query after it also closes the
		// screen.
		if (url.startsWith(REDIRECT_URI)) {
			activity.finish();
		} else {
			view.loadUrl(url);
		}
		// Returning true means the web view never loads a URL on its own. Every URL that is not
		// the redirect goes through loadUrl above.
		return true;
	}
}
