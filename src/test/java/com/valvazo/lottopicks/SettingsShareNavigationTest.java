/*
 * Tests the settings screen, the sound preference's effect on the quick-picks spring, the share
 * screen's web view, and the header bar shared by the main screens. Drawables are compared by the
 * resource id Robolectric records when they are created, so an assertion shows which image a tab
 * or switch currently uses. The navigation test starts five screens and checks that each
 * highlights its own tab. It then clicks one button per screen and expects that screen to finish
 * and start the named activity.
 */
package com.valvazo.lottopicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import com.valvazo.lottopicks.network.HelloWebviewClient;
import com.valvazo.lottopicks.utils.PrefUtils;
import com.valvazo.lottopicks.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class SettingsShareNavigationTest extends AppTest {

	private static int drawn(Drawable drawable) {
		// Maps a drawable back to the resource it was created from.
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void settingsShowTheStateFlipTheSoundAndChooseAnother() throws Exception {
		saveLocation(0, NEW_YORK);
		SettingActivity settings = start(SettingActivity.class, new Intent(app, SettingActivity.class));
		// The location field shows the saved state's name, and the header's settings button uses
		// its pressed image on this screen.
		assertEquals("New York", ((EditText) settings.findViewById(R.id.setting_choose_location_text)).getText().toString());
		assertEquals(R.drawable.icon_gear_pressed,
				drawn(((ImageView) settings.findViewById(R.id.actionbar_settings)).getDrawable()));

		ImageView sound = (ImageView) settings.findViewById(R.id.soundSwitch);
		assertEquals(R.drawable.switch_off, drawn(sound.getBackground()));
		// Starting from off, each click flips both the switch image and the STATUS flag in the
		// SOUND preferences.
		sound.performClick();
		assertEquals(R.drawable.switch_on, drawn(sound.getBackground()));
		assertTrue(app.getSharedPreferences("SOUND", 0).getBoolean("STATUS", false));
		sound.performClick();
		assertEquals(R.drawable.switch_off, drawn(sound.getBackground()));
		assertFalse(app.getSharedPreferences("SOUND", 0).getBoolean("STATUS", true));

		settings.findViewById(R.id.setting_disclaimer).performClick();
		assertEquals(app.getString(R.string.disclaimer_text), dialogMessage());
		// Choose starts state selection with a "Setting" extra and finishes the settings screen.
		settings.findViewById(R.id.setting_choose_button).performClick();
		Intent choose = shadowOf(settings).getNextStartedActivity();
		assertEquals(LottoStateSelectionActivity.class.getName(), choose.getComponent().getClassName());
		assertEquals("Setting", choose.getStringExtra("Setting"));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void quickPicksSpringIsSilentWithTheSoundOff() throws Exception {
		saveLocation(0, NEW_YORK);
		PrefUtils.getInstance().getSoundSharedPref();
		// With sound off, neither player of the spring is playing 200 ms after a release.
		PrefUtils.getInstance().setSoundStatus(false);
		final QuickPicksActivity picks = start(QuickPicksActivity.class, new Intent(app, QuickPicksActivity.class)
				.putExtra("LOTTERYID", "1").putExtra("LOTTERYNAME", "Mega Millions"));
		final ViewGroup wheels = (ViewGroup) picks.findViewById(R.id.quick_wheel_layout);
		await(() -> wheels.getChildCount() > 0);
		SpringView spring = (SpringView) wheels.getChildAt(wheels.getChildCount() - 1);
		long now = SystemClock.uptimeMillis();
		spring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		spring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		Thread.sleep(200);
		for (String player : new String[] { "upMediaPlayer", "downMediaPlayer" }) {
			java.lang.reflect.Field field = QuickPicksActivity.class.getDeclaredField(player);
			field.setAccessible(true);
			assertFalse(((android.media.MediaPlayer) field.get(picks)).isPlaying());
		}
	}

	@Test
	public void shareLoadsTheDialogInItsWebViewAndClosesAtTheRedirect() {
		FBShareActivity share = start(FBShareActivity.class, new Intent(app, FBShareActivity.class));
		WebView web = (WebView) share.findViewById(R.id.webFB);
		// The share dialog loads in the screen's own web view, handled by a HelloWebviewClient,
		// with password saving off.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://www.facebook.com/dialog/feed?app_id="));
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertTrue(client instanceof HelloWebviewClient);
		assertFalse(web.getSettings().getSavePassword());

		// A URL within the dialog returns true and is loaded into the same view, leaving the
		// screen open. A URL carrying post_id closes the screen.
		assertTrue(client.shouldOverrideUrlLoading(web, "https://www.facebook.com/dialog/feed/submit"));
		assertEquals("https://www.facebook.com/dialog/feed/submit", shadowOf(web).getLastLoadedUrl());
		assertFalse(share.isFinishing());
		client.shouldOverrideUrlLoading(web, "http://app-home.example/?post_id=7");
		assertTrue(share.isFinishing());
	}

	@Test
	public void eachHeaderHighlightsItsTabAndItsButtonsCloseTheScreensAndOpenTheirs() throws Exception {
		saveLocation(0, NEW_YORK);
		List<Activity> screens = new ArrayList<Activity>();
		screens.add(start(HomeActivity.class, new Intent(app, HomeActivity.class)));
		screens.add(start(PriorWinnerActivity.class, new Intent(app, PriorWinnerActivity.class)
				.putExtra("ID", "1").putExtra("NAME", "Mega Millions")));
		screens.add(start(MyLuckyNumbersActivity.class, new Intent(app, MyLuckyNumbersActivity.class)));
		screens.add(start(QuickPicksActivity.class, new Intent(app, QuickPicksActivity.class)
				.putExtra("LOTTERYID", "1").putExtra("LOTTERYNAME", "Mega Millions")));
		screens.add(start(Did_I_Win_Activity.class, new Intent(app, Did_I_Win_Activity.class)));
		// pressed and tabs are parallel arrays. Screen i must show pressed[i] on the view with id
		// tabs[i], so Home and Prior Winners share one tab, and My Lucky Numbers and Quick Picks
		// share another.
		int[] pressed = { R.drawable.title_result_pressed, R.drawable.title_result_pressed,
				R.drawable.title_mynumber_pressed, R.drawable.title_mynumber_pressed, R.drawable.title_didwin_pressed };
		int[] tabs = { 1001, 1001, 1002, 1002, 1003 };
		for (int i = 0; i < screens.size(); i++) {
			assertEquals(pressed[i], drawn(((ImageView) screens.get(i).findViewById(tabs[i])).getDrawable()));
		}

		// buttons, ids and opened are parallel arrays. Each screen is clicked once on the button
		// with the matching id, and must start the matching activity.
		Activity[] buttons = { screens.get(0), screens.get(2), screens.get(4), screens.get(1), screens.get(3) };
		int[] ids = { 1002, 1003, 1001, R.id.actionbar_home, R.id.actionbar_settings };
		Class<?>[] opened = { MyLuckyNumbersActivity.class, Did_I_Win_Activity.class, HomeActivity.class,
				HomeActivity.class, SettingActivity.class };
		for (int i = 0; i < ids.length; i++) {
			Activity screen = buttons[i];
			screen.findViewById(ids[i]).performClick();
			// Idling lets work posted by the click run before the screen's state is checked.
			ShadowLooper.idleMainLooper();
			assertTrue(screen.isFinishing());
			assertEquals(opened[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
		// Each of the five screens was clicked once, so all of them must be finishing.
		for (Activity screen : screens) {
			assertTrue(screen.isFinishing());
		}
	}
}
