/*
 * Sets up each Robolectric test as a fresh start of the app and gives the tests shared helpers.
 * freshProcess runs before every test: it starts the feed server once, then gives the test a new
 * device id and new PrefUtils and LottoURL singletons built on the test application. The helpers
 * post picks to the feed, wait on the main looper for the app's background tasks, read the alert
 * dialogs shown so far and search view trees by text.
 */
package com.valvazo.lottopicks;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvazo.lottopicks.asynchtask.MyAsynchTask;
import com.valvazo.lottopicks.interfaces.AsynchTaskSeeker;
import com.valvazo.lottopicks.model.ApplicationContext;
import com.valvazo.lottopicks.model.LottoURL;
import com.valvazo.lottopicks.network.LottoHttpAdapter;
import com.valvazo.lottopicks.utils.PrefUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import feed.FeedServer;

/**
 * Base of the app's tests: one feed replacement for the whole run, the app's singletons made anew
 * for each test as a fresh process would have them, and a device id of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Static, so one server serves every test of the run; devices counts the tests to give each
	 * its id.
	 */
	private static FeedServer feed;
	private static int devices;

	protected Application app;

	@Before
	public void freshProcess() throws Exception {
		if (feed == null) {
			feed = FeedServer.start(0);
			System.setProperty("lottopicks.feed", feed.getAddress());
		}
		app = RuntimeEnvironment.getApplication();
		// Class name plus a count that runs across the whole run, such as HomeTest-4, so no two
		// tests share an id.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
				getClass().getSimpleName() + "-" + (++devices));
		// Robolectric's media player reports every source as 500 ms long and ready with no delay.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ApplicationContext.setContext(app);
		renew(PrefUtils.class, app);
		renew(LottoURL.class, app);
		MyAsynchTask.SUCCESS_FLAG = true;
		// BaseActivity keeps its dialog in a static field; setting it to null drops the one an
		// earlier test left behind.
		Field dialog = BaseActivity.class.getDeclaredField("dialog");
		dialog.setAccessible(true);
		dialog.set(null, null);
	}

	private static void renew(Class<?> singleton, Application app) throws Exception {
		// Builds a new instance through the declared Context constructor and stores it in the
		// class's static instance field, in place of the one an earlier test built.
		Constructor<?> constructor = singleton.getDeclaredConstructor(android.content.Context.class);
		constructor.setAccessible(true);
		Field instance = singleton.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, constructor.newInstance(app));
	}

	/**
	 * Saves a location as the picker does, country and state by their wheel positions, and has
	 * LottoURL read it, as Home's load does before any other screen opens.
	 */
	protected void saveLocation(int country, int state) {
		PrefUtils prefs = PrefUtils.getInstance();
		prefs.getLocationSharedPref();
		prefs.saveLocationToPrefrences(country, state);
		LottoURL.getInstance().getLocationPreferences();
	}

	/**
	 * Wheel positions of the states in country 0's list, in the form saveLocation takes them.
	 */
	protected static final int NEW_YORK = 27;
	protected static final int CALIFORNIA = 2;

	/** Posts a pick of this device to the feed, as Quick Picks' save does. */
	protected void postPick(int lotteryId, String general, String special) {
		// A null special leaves out the special_pick key, so postPick(1, "3-9-10-12-17", "7")
		// sends lottery_id "1" and special_pick "7"; the feed's reply must contain successful or
		// the test fails.
		String json = "{\"authID\":\"YOUR_AUTH_ID\",\"lottery_id\":\"" + lotteryId + "\",\"iPhoneID\":\""
				+ LottoURL.IPHONEID + "\",\"general_pick\":\"" + general + "\""
				+ (special == null ? "" : ",\"special_pick\":\"" + special + "\"") + "}";
		assertTrue(new LottoHttpAdapter().doHttpsPost(json, LottoURL.getInstance().getAddPickUrl("" + lotteryId))
				.contains("successful"));
	}

	protected static int shownWith(String message) {
		int count = 0;
		// Counts every alert shown so far in the test, so a repeat of the same message is seen; a
		// null message is compared as the text null.
		for (android.app.Dialog dialog : ShadowAlertDialog.getShownDialogs()) {
			if (dialog instanceof android.app.AlertDialog
					&& message.equals(String.valueOf(shadowOf((android.app.AlertDialog) dialog).getMessage()))) {
				count++;
			}
		}
		return count;
	}

	protected static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		return controller.get();
	}

	/** Runs the main looper, as the app's tasks answer on it, until the condition holds. */
	protected static void await(Condition condition) throws InterruptedException {
		// Each of up to 500 tries runs ready tasks, sleeps 10 ms so background threads can answer,
		// then advances the looper clock by 50 ms to run delayed posts; after that the condition
		// must hold or the test fails.
		for (int tries = 0; tries < 500; tries++) {
			ShadowLooper.idleMainLooper();
			if (condition.holds()) {
				return;
			}
			Thread.sleep(10);
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
		assertTrue("timed out", condition.holds());
	}

	protected interface Condition {
		boolean holds();
	}

	/** Counts the answers a task gives its screen. */
	protected static class Answers implements AsynchTaskSeeker {
		/**
		 * Counts of onPostExecute and onDataProblem calls; the other answers are ignored.
		 */
		int lists, dataProblems;

		public void onPreExecute() {
		}

		public void onPostExecute(List list) {
			lists++;
		}

		public void onNetworkProblem() {
		}

		public void onDataProblem() {
			dataProblems++;
		}
	}

	/** The texts of the shown views under root, in layout order. */
	protected static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden or gone view drops its whole subtree, and empty TextViews add nothing.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	protected static View withText(View root, String text) {
		// Searches depth first and, unlike texts, ignores visibility; the first match wins and
		// null means none.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
