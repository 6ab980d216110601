/*
 * Exercises the saved-picks screen under Robolectric. Picks are posted before the screen opens,
 * then the list it builds from the server feed is read back through the adapter's row views and
 * the device's per-lottery shared preferences. The list, row, shelf, balls and text helpers walk
 * the row layout by child position, so tests assert on what each shelf shows. Deletion is checked
 * end to end: the delete icon raises a confirm dialog whose positive button clears the stored
 * PICKS string, zeroes COUNT and drops the pick from the feed. Reflection reads the activity's
 * fetch task so a test can wait until a reload has finished.
 */
package com.valvazo.lottopicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvazo.lottopicks.adapters.MyLuckyNumbersAdapter;
import com.valvazo.lottopicks.asynchtask.GetMyLuckyNumbersTask;
import com.valvazo.lottopicks.asynchtask.SaveNumbersToServerTask;
import com.valvazo.lottopicks.model.FavouritePick;
import com.valvazo.lottopicks.model.LottoURL;
import com.valvazo.lottopicks.model.LuckyNumbers;
import com.valvazo.lottopicks.network.LottoHttpAdapter;
import com.valvazo.lottopicks.widget.PickBall;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyNumbersTest extends AppTest {

	/**
	 * A location is saved before the screen starts. The wait ends once the list has an adapter,
	 * which means the first fetch's result has been bound.
	 */
	private MyLuckyNumbersActivity open() throws InterruptedException {
		saveLocation(0, NEW_YORK);
		final MyLuckyNumbersActivity numbers = start(MyLuckyNumbersActivity.class,
				new Intent(app, MyLuckyNumbersActivity.class));
		await(() -> list(numbers).getAdapter() != null);
		return numbers;
	}

	private static ListView list(MyLuckyNumbersActivity numbers) {
		return (ListView) numbers.findViewById(R.id.my_lucky_numbers_listview);
	}

	/**
	 * Builds a fresh row with no convert view, so each call reflects the adapter's current data
	 * rather than a recycled view.
	 */
	private static View row(MyLuckyNumbersActivity numbers, int position) {
		return list(numbers).getAdapter().getView(position, null, list(numbers));
	}

	/**
	 * Each pick of a row has its own shelf, a child of the shelf container; index selects which
	 * pick.
	 */
	private static ViewGroup shelf(View row, int index) {
		return (ViewGroup) ((ViewGroup) row.findViewById(R.id.my_lucky_mums_list_shelfLayouts)).getChildAt(index);
	}

	/**
	 * The shelf's third child holds the PickBall views. Their texts are joined with spaces, so a
	 * pick with no balls gives "".
	 */
	private static String balls(ViewGroup shelf) {
		StringBuilder balls = new StringBuilder();
		ViewGroup row = (ViewGroup) shelf.getChildAt(2);
		for (int i = 0; i < row.getChildCount(); i++) {
			balls.append(((PickBall) row.getChildAt(i)).getText()).append(' ');
		}
		return balls.toString().trim();
	}

	/** Whether the screen's latest list fetch has answered. */
	private static boolean fetched(MyLuckyNumbersActivity numbers) {
		try {
			Field task = MyLuckyNumbersActivity.class.getDeclaredField("getNumbersAsynchTask");
			task.setAccessible(true);
			// Only a task that has run to the end counts; a pending or running fetch returns
			// false. A renamed field turns into an assertion failure instead of a silent pass.
			return ((AsyncTask<?, ?, ?>) task.get(numbers)).getStatus() == AsyncTask.Status.FINISHED;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void myNumbersListsEachLotterysPicksAndDeletesOne() throws Exception {
		// One pick each for lottery ids 1 and 2 is posted before opening, so the first fetch
		// already contains both.
		postPick(1, "3-9-10-12-17", "7");
		postPick(2, "1-2-3-4-5", "6");
		MyLuckyNumbersActivity numbers = open();

		// Four rows are expected: Mega Millions first, Powerball second, and a third row with no
		// picks.
		assertEquals(4, list(numbers).getAdapter().getCount());
		View mega = row(numbers, 0);
		assertEquals("Mega Millions", text(mega, R.id.my_lucky_mums_list_lotteryName));
		// The general pick 3-9-10-12-17 and the special 7 show as six balls in one run.
		assertEquals("3 9 10 12 17 7", balls(shelf(mega, 0)));
		assertEquals(View.VISIBLE, shelf(mega, 0).getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, shelf(mega, 0).getChildAt(1).getVisibility());
		View powerball = row(numbers, 1);
		assertEquals("Powerball", text(powerball, R.id.my_lucky_mums_list_lotteryName));
		// Unlike the Mega Millions shelf, the Powerball shelf's first child is expected to be
		// invisible.
		assertEquals(View.INVISIBLE, shelf(powerball, 0).getChildAt(0).getVisibility());
		assertEquals("( No Numbers lucky numbers )", text(row(numbers, 2), R.id.my_lucky_mums_list_noLuckyNumText));
		// The preference file is named by the lottery id. PICKS stores each pick as dash-joined
		// numbers followed by a comma, and COUNT stores the number of picks as a string.
		SharedPreferences stored = app.getSharedPreferences("1", 0);
		assertEquals("3-9-10-12-17-7,", stored.getString("PICKS", null));
		assertEquals("1", stored.getString("COUNT", null));

		// Child 1 of a shelf is the delete icon. Clicking it opens a confirmation that names the
		// pick.
		shelf(mega, 0).getChildAt(1).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure to delete 3-9-10-12-17-7 pick?", dialogMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The delete completes off the main thread, so the test polls until PICKS is emptied
		// before checking COUNT and the redrawn row.
		await(() -> "".equals(app.getSharedPreferences("1", 0).getString("PICKS", null)));
		assertEquals("0", app.getSharedPreferences("1", 0).getString("COUNT", null));
		assertEquals("( No Mega Millions lucky numbers )",
				text(row(numbers, 0), R.id.my_lucky_mums_list_noLuckyNumText));
		// The server feed is read directly, which proves the delete reached the server and not
		// only the local preferences.
		assertFalse(new LottoHttpAdapter().doHttpGet(LottoURL.getInstance().get_My_Lucky_NumbersURL())
				.contains("3-9-10-12-17"));
	}

	@Test
	public void aDeleteAnsweredAfterTheScreenResumesIsStillReadAsADelete() throws Exception {
		postPick(1, "3-9-10-12-17", "7");
		saveLocation(0, NEW_YORK);
		ActivityController<MyLuckyNumbersActivity> screen = Robolectric.buildActivity(MyLuckyNumbersActivity.class,
				new Intent(app, MyLuckyNumbersActivity.class)).setup();
		final MyLuckyNumbersActivity numbers = screen.get();
		await(() -> fetched(numbers));
		shelf(row(numbers, 0), 0).getChildAt(1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Pausing and resuming right after the confirmation starts another fetch while the
		// delete's answer may still be pending. The test requires that late answer still to be
		// handled as a delete.
		screen.pause().resume();
		// Both conditions are needed. The emptied preference shows the delete was applied, and the
		// finished fetch shows the list was rebuilt afterwards.
		await(() -> "".equals(app.getSharedPreferences("1", 0).getString("PICKS", null)) && fetched(numbers));
		assertEquals("( No Mega Millions lucky numbers )",
				text(row(numbers, 0), R.id.my_lucky_mums_list_noLuckyNumText));
	}

	@Test
	public void aPickWithoutNumbersKeepsAShelfWithItsDeleteIcon() throws Exception {
		MyLuckyNumbersActivity numbers = open();
		LuckyNumbers empty = new LuckyNumbers();
		empty.setGeneral_pick("");
		empty.setSpecial_pick("");
		FavouritePick favourite = new FavouritePick();
		favourite.setLottery_name("Mega Millions");
		favourite.setLuckyNumbers(new ArrayList<LuckyNumbers>(Arrays.asList(empty)));
		// Swaps in an adapter holding one favourite whose only pick has empty general and special
		// strings, bypassing the server.
		list(numbers).setAdapter(new MyLuckyNumbersAdapter(new ArrayList<FavouritePick>(Arrays.asList(favourite)), numbers));
		View row = row(numbers, 0);
		assertEquals("", balls(shelf(row, 0)));
		// Even with no balls the delete icon stays visible, so an empty pick can still be removed.
		assertEquals(View.VISIBLE, shelf(row, 0).getChildAt(1).getVisibility());
	}

	@Test
	public void keepLeavesThePickAndCreateOpensQuickPicks() throws Exception {
		postPick(2, "1-2-3-4-5", "6");
		MyLuckyNumbersActivity numbers = open();
		View powerball = row(numbers, 1);
		shelf(powerball, 0).getChildAt(1).performClick();
		// The negative button keeps the pick. After the main looper idles, both PICKS and the feed
		// still hold it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals("1-2-3-4-5-6,", app.getSharedPreferences("2", 0).getString("PICKS", null));
		assertTrue(new LottoHttpAdapter().doHttpGet(LottoURL.getInstance().get_My_Lucky_NumbersURL())
				.contains("1-2-3-4-5"));

		// The row's create button starts QuickPicksActivity with the row's lottery id and name in
		// LOTTERYID and LOTTERYNAME.
		withText(powerball, "Create lucky numbers").performClick();
		Intent create = shadowOf(numbers).getNextStartedActivity();
		assertEquals(QuickPicksActivity.class.getName(), create.getComponent().getClassName());
		assertEquals("2", create.getStringExtra("LOTTERYID"));
		assertEquals("Powerball", create.getStringExtra("LOTTERYNAME"));
	}

	@Test
	public void anUnreachableFeedAndAnAnswerWithoutPicksShowTheirDialogs() throws Exception {
		MyLuckyNumbersActivity numbers = open();
		// Port 1 on the loopback address refuses the connection, which leads to the
		// could-not-contact dialog.
		new GetMyLuckyNumbersTask(numbers).execute("http://127.0.0.1:1/web_service/get_all_quick_picks");
		await(() -> dialogMessage().startsWith("Could not contact the server"));
		// The prior-results URL answers with data that holds no picks, and the task reports this
		// as a technical problem.
		new GetMyLuckyNumbersTask(numbers).execute(LottoURL.getInstance().getPriorResultUrl("1"));
		await(() -> dialogMessage().startsWith("There seems to be a technical problem"));
		// The save task reports an unreachable server through the same dialog.
		new SaveNumbersToServerTask(numbers, "{}", "1").execute("http://127.0.0.1:1/web_service/delete_quick_pick");
		await(() -> dialogMessage().startsWith("Could not contact the server"));

		// Here the task reports to a receiver that counts callbacks. Exactly one data-problem
		// callback and no list callback are expected.
		final Answers answers = new Answers();
		new GetMyLuckyNumbersTask(answers).execute(LottoURL.getInstance().getPriorResultUrl("1"));
		await(() -> answers.dataProblems > 0);
		assertEquals(1, answers.dataProblems);
		assertEquals(0, answers.lists);
	}
}
