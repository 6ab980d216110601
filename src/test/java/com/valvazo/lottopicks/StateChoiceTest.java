/*
 * Checks both location pickers under Robolectric. It covers the launcher's country and state
 * wheels, how the state wheel follows the country wheel (by setting it and by dragging it), and
 * what Save writes to the "LOCATION" preferences before it opens HomeActivity. It also checks that
 * a stored location skips the picker unless the intent carries the "Setting" extra. Each test
 * starts its activity through the AppTest helpers and reads a wheel's item by building it from the
 * wheel's adapter.
 */
package com.valvazo.lottopicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import kankan.wheel.widget.WheelView;

public class StateChoiceTest extends AppTest {

	/**
	 * Builds the item view afresh from the adapter, with no view to reuse and no parent, and casts
	 * it to TextView. It therefore suits the state wheels only; the country wheel's items are
	 * looked up by id instead.
	 */
	private String itemText(WheelView wheel, int index) {
		return ((TextView) wheel.getViewAdapter().getItem(index, null, null)).getText().toString();
	}

	@Test
	public void freshStartShowsThePickerAndSaveStoresTheStateAndOpensHome() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The manifest's launcher must be this picker, so a fresh start is the same screen the
		// test drives.
		assertEquals(LottoStateSelectionActivity.class.getName(), launch.getComponent().getClassName());
		LottoStateSelectionActivity picker = start(LottoStateSelectionActivity.class, launch);

		WheelView country = (WheelView) picker.findViewById(R.id.country);
		WheelView state = (WheelView) picker.findViewById(R.id.city);
		View usa = country.getViewAdapter().getItem(0, null, null);
		assertEquals("USA", ((TextView) usa.findViewById(R.id.country_name)).getText().toString());
		assertTrue(((ImageView) usa.findViewById(R.id.flag)).getDrawable() instanceof BitmapDrawable);
		assertEquals("Montana", itemText(state, state.getCurrentItem()));

		// Moving the country wheel to index 1 must replace the state list, so the state wheel's
		// current item changes with it.
		country.setCurrentItem(1);
		assertEquals("Multi Province", itemText(state, state.getCurrentItem()));
		// The country goes back to USA first, because NEW_YORK indexes the USA state list, where
		// it reads "New York".
		country.setCurrentItem(0);
		state.setCurrentItem(NEW_YORK);
		withText(picker.getWindow().getDecorView(), "Save").performClick();

		SharedPreferences location = app.getSharedPreferences("LOCATION", 0);
		assertEquals("USA", location.getString("COUNTRY", null));
		assertEquals("New York", location.getString("STATE", null));
		assertEquals("NY", location.getString("CODE", null));
		assertEquals(HomeActivity.class.getName(),
				shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
		assertTrue(picker.isFinishing());
	}

	@Test
	public void draggingTheCountryWheelTurnsItAndTheStatesFollow() {
		LottoStateSelectionActivity picker = start(LottoStateSelectionActivity.class,
				new Intent(app, LottoStateSelectionActivity.class));
		WheelView country = (WheelView) picker.findViewById(R.id.country);
		WheelView state = (WheelView) picker.findViewById(R.id.city);
		// Assumes three visible rows. With a height of 300, row is 100: the drag goes from y 200
		// up to 200 - 66 = 134, two thirds of a row, and the wheel is expected to settle one item
		// further.
		int row = country.getHeight() / 3;
		long time = SystemClock.uptimeMillis();
		country.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 2 * row, 0));
		country.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_MOVE, 10, 2 * row - row * 2 / 3, 0));
		country.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, 10, 2 * row - row * 2 / 3, 0));
		// Runs the main looper a second ahead so the scrolling the wheel posts there finishes
		// before its item is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(1, country.getCurrentItem());
		assertEquals("Multi Province", itemText(state, state.getCurrentItem()));
	}

	@Test
	public void savedLocationSkipsThePickerUnlessSettingsAskForIt() {
		saveLocation(1, 0);
		LottoStateSelectionActivity skipped = start(LottoStateSelectionActivity.class,
				new Intent(app, LottoStateSelectionActivity.class));
		// With a location already stored, a start without extras finishes the picker at once and
		// starts HomeActivity.
		assertTrue(skipped.isFinishing());
		assertEquals(HomeActivity.class.getName(),
				shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());

		LottoStateSelectionActivity shown = start(LottoStateSelectionActivity.class,
				new Intent(app, LottoStateSelectionActivity.class).putExtra("Setting", "Setting"));
		WheelView state = (WheelView) shown.findViewById(R.id.city);
		assertEquals(1, ((WheelView) shown.findViewById(R.id.country)).getCurrentItem());
		assertEquals("Multi Province", itemText(state, state.getCurrentItem()));
		withText(shown.getWindow().getDecorView(), "Save").performClick();
		assertEquals("MULT", app.getSharedPreferences("LOCATION", 0).getString("CODE", null));
	}

	@Test
	public void stateSelectionScreenOpensOnTheSavedStateAndSaves() {
		saveLocation(0, NEW_YORK);
		StateSelectionActivity picker = start(StateSelectionActivity.class,
				new Intent(app, StateSelectionActivity.class).putExtra("Setting", "Setting"));
		// This screen uses other wheel ids than the launcher picker.
		WheelView country = (WheelView) picker.findViewById(R.id.countryWheel);
		WheelView state = (WheelView) picker.findViewById(R.id.statesWheel);
		assertEquals("New York", itemText(state, state.getCurrentItem()));

		country.setCurrentItem(1);
		assertEquals("Multi Province", itemText(state, state.getCurrentItem()));
		withText(picker.getWindow().getDecorView(), "Save").performClick();
		SharedPreferences location = app.getSharedPreferences("LOCATION", 0);
		assertEquals("Canada", location.getString("COUNTRY", null));
		assertEquals("MULT", location.getString("CODE", null));
		assertEquals(HomeActivity.class.getName(),
				shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
	}
}
