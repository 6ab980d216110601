/*
 * Covers the quick-picks screen. One layout holds a WheelView per ball plus a trailing SpringView,
 * and another holds a LockView per wheel. Releasing the spring, or pressing the spin button, turns
 * the unlocked wheels while locked ones keep their item. Spins run on a background thread that
 * hands turns to the main looper, so tests sleep and idle the looper repeatedly before reading
 * positions. Saving builds the pick from QuickPickHelper's static generalPick and specialPick,
 * then writes it to the lottery's preferences and the server feed, with dialogs for repeats,
 * duplicates and a full list. Reflection reads the private players, spec list and pick array.
 */
package com.valvazo.lottopicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvazo.lottopicks.model.LotteryPicks;
import com.valvazo.lottopicks.model.LotterySpec;
import com.valvazo.lottopicks.model.LottoURL;
import com.valvazo.lottopicks.network.LottoHttpAdapter;
import com.valvazo.lottopicks.utils.PrefUtils;
import com.valvazo.lottopicks.utils.QuickPickHelper;
import com.valvazo.lottopicks.widget.LockView;
import com.valvazo.lottopicks.widget.SpringView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import kankan.wheel.widget.WheelView;

public class QuickPicksTest extends AppTest {

	private QuickPicksActivity open(String id, String name) throws InterruptedException {
		saveLocation(0, NEW_YORK);
		final QuickPicksActivity picks = start(QuickPicksActivity.class, new Intent(app, QuickPicksActivity.class)
				.putExtra("LOTTERYID", id).putExtra("LOTTERYNAME", name));
		// Children in the wheel layout mean the lottery specs were loaded and the wheels built.
		await(() -> wheelLayout(picks).getChildCount() > 0);
		return picks;
	}

	private static ViewGroup wheelLayout(QuickPicksActivity picks) {
		return (ViewGroup) picks.findViewById(R.id.quick_wheel_layout);
	}

	private static WheelView wheel(QuickPicksActivity picks, int index) {
		return (WheelView) wheelLayout(picks).getChildAt(index);
	}

	private static LockView lock(QuickPicksActivity picks, int index) {
		return (LockView) ((ViewGroup) picks.findViewById(R.id.quick_lock_layout)).getChildAt(index);
	}

	private static String itemText(WheelView wheel, int index) {
		// Builds the item view for index without a parent. Item 6 of the first Mega Millions wheel
		// reads "07", so labels have two digits and item i shows i+1 when the range starts at 1.
		return ((TextView) wheel.getViewAdapter().getItem(index, null, null)).getText().toString();
	}

	private static String title(QuickPicksActivity picks) {
		return ((TextView) picks.findViewById(R.id.quick_lottery_name)).getText().toString();
	}

	/** Lets the spin thread hand its turns over and the wheels settle. */
	private static void settle() throws InterruptedException {
		// Sixty rounds of a 5 ms sleep plus a 50 ms idle give the spin thread about 0.3 s of real
		// time and 3 s of looper time.
		for (int i = 0; i < 60; i++) {
			Thread.sleep(5);
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
	}

	private static void release(SpringView spring) {
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point and time count as a release without any pull.
		spring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		spring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	private static boolean playing(QuickPicksActivity picks, String player) throws Exception {
		// Reads the private MediaPlayer field named by player.
		return ((MediaPlayer) field(picks, player)).isPlaying();
	}

	@Test
	public void springSpinsTheUnlockedWheelsAndSaveStoresThePick() throws Exception {
		// The sound preference is loaded before being switched on, so the spring is expected to
		// play both its down and up sounds.
		PrefUtils.getInstance().getSoundSharedPref();
		PrefUtils.getInstance().setSoundStatus(true);
		QuickPicksActivity picks = open("1", "Mega Millions");
		assertEquals("Mega Millions", title(picks));
		// Five general wheels, one special wheel and the spring make seven children. The spin
		// button is hidden because the spring starts the spin.
		assertEquals(7, wheelLayout(picks).getChildCount());
		assertEquals("07", itemText(wheel(picks, 0), 6));
		assertEquals(View.GONE, picks.findViewById(R.id.quick_spin_button).getVisibility());

		// Wheel 0 is set to item 4 and locked, so after the spin it must still be on 4.
		wheel(picks, 0).setCurrentItem(4);
		lock(picks, 0).setChecked(true);
		release((SpringView) wheelLayout(picks).getChildAt(6));
		Thread.sleep(200);
		assertTrue(playing(picks, "downMediaPlayer"));
		assertTrue(playing(picks, "upMediaPlayer"));
		settle();
		assertEquals(4, wheel(picks, 0).getCurrentItem());
		HashSet<Integer> general = new HashSet<Integer>();
		for (int i = 0; i < 5; i++) {
			general.add(wheel(picks, i).getCurrentItem());
		}
		// The five general wheels must land on distinct items, and the special wheel must land
		// below item 46.
		assertEquals(5, general.size());
		assertTrue(wheel(picks, 5).getCurrentItem() < 46);

		picks.findViewById(R.id.quick_save_to_my_numbers).performClick();
		await(() -> dialogMessage().startsWith("Your Mega Millions number"));
		// generalPick marks locked wheels with '*'. The dialog, the stored pick and the feed all
		// leave the mark out.
		String pick = QuickPickHelper.generalPick.toString().replace("*", "") + "-" + QuickPickHelper.specialPick;
		assertEquals("Your Mega Millions number, \n\t" + pick + "\nwas created.", dialogMessage());
		PrefUtils.getInstance().getFavPickSharefPrefrence("1");
		LotteryPicks stored = PrefUtils.getInstance().getFavouritePick();
		// As the first saved pick, PICKS is the pick followed by a comma, and the count is 1.
		assertEquals(pick + ",", stored.getLotteryPicks());
		assertEquals(1, stored.getPickCount());
		String feed = new LottoHttpAdapter().doHttpGet(LottoURL.getInstance().get_My_Lucky_NumbersURL());
		assertTrue(feed.contains("\"general_pick\":\"" + QuickPickHelper.generalPick.toString().replace("*", "") + "\""));

		// Saving the same pick a second time is refused with the duplicate-pick message.
		picks.findViewById(R.id.quick_save_to_my_numbers).performClick();
		assertEquals(app.getString(R.string.duplicate_pick), dialogMessage());
	}

	@Test
	public void saveRefusesRepeatedNumbersAndAFullList() throws Exception {
		QuickPicksActivity picks = open("1", "Mega Millions");
		wheel(picks, 0).setCurrentItem(9);
		wheel(picks, 1).setCurrentItem(9);
		// Two general wheels on the same item are refused before anything is stored.
		picks.findViewById(R.id.quick_save_to_my_numbers).performClick();
		assertEquals(app.getString(R.string.number_duplicate), dialogMessage());
		lock(picks, 0).setChecked(true);
		lock(picks, 1).setChecked(true);
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// With both equal wheels locked, a spin cannot separate them, so releasing the spring
		// shows the repeated-number dialog again instead of resolving it.
		release((SpringView) wheelLayout(picks).getChildAt(6));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(app.getString(R.string.number_duplicate), dialogMessage());
		lock(picks, 1).setChecked(false);

		for (int i = 0; i < 5; i++) {
			wheel(picks, i).setCurrentItem(i * 3);
		}
		// An empty PICKS with COUNT at 50 counts as a full list, so the save shows the "Limit
		// crossed." toast.
		app.getSharedPreferences("1", 0).edit().putString("PICKS", "").putString("COUNT", "50").commit();
		picks.findViewById(R.id.quick_save_to_my_numbers).performClick();
		assertEquals("Limit crossed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreThanSixNumbersSpinWithTheButtonAndPrevNextInfoMoveAndExplain() throws Exception {
		QuickPicksActivity picks = open("3", "New York Lotto");
		// New York Lotto has six general wheels plus the spring. After layout its lock row also
		// has seven children, and the last lock lies inside the lock layout's width.
		assertEquals(7, wheelLayout(picks).getChildCount());
		ShadowLooper.idleMainLooper();
		ViewGroup locks = (ViewGroup) picks.findViewById(R.id.quick_lock_layout);
		assertEquals(7, locks.getChildCount());
		assertTrue(locks.getWidth() >= wheelLayout(picks).getWidth() && lock(picks, 6).getLeft() < locks.getWidth());
		// For this lottery the spin button is visible and starts the spin itself.
		assertEquals(View.VISIBLE, picks.findViewById(R.id.quick_spin_button).getVisibility());
		picks.findViewById(R.id.quick_spin_button).performClick();
		settle();
		HashSet<Integer> general = new HashSet<Integer>();
		for (int i = 0; i < 6; i++) {
			general.add(wheel(picks, i).getCurrentItem());
		}
		assertEquals(6, general.size());

		// Next moves from New York Lotto to Mega Millions. Two presses of previous go back past
		// New York Lotto to Numbers, its other neighbour.
		picks.findViewById(R.id.quick_nextImageView).performClick();
		assertEquals("Mega Millions", title(picks));
		picks.findViewById(R.id.quick_prevImageView).performClick();
		picks.findViewById(R.id.quick_prevImageView).performClick();
		assertEquals("Numbers", title(picks));
		// The info text opens a dialog describing the current lottery, which for Numbers says it
		// is a daily game.
		picks.findViewById(R.id.infoTextView).performClick();
		assertTrue(dialogMessage().contains("Game type: Daily"));
	}

	@Test
	public void aSpinWaitingForATurningWheelLeavesTheNextLotterysWheelsAlone() throws Exception {
		QuickPicksActivity picks = open("3", "New York Lotto");
		// Wheel 1 is left turning long enough that the spin has to wait for it. Switching lottery
		// meanwhile must leave all six new wheels at item 0.
		wheel(picks, 1).scroll(40, 3000);
		wheel(picks, 0).scroll(1, 100);
		ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
		picks.findViewById(R.id.quick_spin_button).performClick();
		picks.findViewById(R.id.quick_nextImageView).performClick();
		assertEquals("Mega Millions", title(picks));
		settle();
		settle();
		for (int i = 0; i < 6; i++) {
			assertEquals(0, wheel(picks, i).getCurrentItem());
		}
	}

	@Test
	public void aSecondGroupStartingAtZeroShowsItsPickAndKeepsItsLock() throws Exception {
		QuickPicksActivity picks = open("1", "Mega Millions");
		// Every spec's second-group minimum becomes 0. Moving away and back then rebuilds the
		// wheels from the changed specs.
		for (Object spec : (List<?>) field(picks, "list")) {
			((LotterySpec) spec).setSecond_group_min_num(0);
		}
		picks.findViewById(R.id.quick_nextImageView).performClick();
		picks.findViewById(R.id.quick_prevImageView).performClick();
		// With a zero minimum, the special wheel's first item reads "00".
		assertEquals("00", itemText(wheel(picks, 5), 0));
		release((SpringView) wheelLayout(picks).getChildAt(6));
		settle();
		// The spun special wheel must sit on the value at index 5 of _globalPickArray. With the
		// range starting at 0, item and value coincide.
		assertEquals(((List<?>) field(picks, "_globalPickArray")).get(5), wheel(picks, 5).getCurrentItem());

		wheel(picks, 5).setCurrentItem(5);
		lock(picks, 5).setChecked(true);
		release((SpringView) wheelLayout(picks).getChildAt(6));
		settle();
		// A locked special wheel keeps item 5 through the spin.
		assertEquals(5, wheel(picks, 5).getCurrentItem());
	}

	private static Object field(QuickPicksActivity picks, String name) throws Exception {
		Field field = QuickPicksActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(picks);
	}

	@Test
	public void aSecondReleaseWhileTheSpringUnwindsLeavesNoTimerRunning() throws Exception {
		QuickPicksActivity picks = open("1", "Mega Millions");
		SpringView spring = (SpringView) wheelLayout(picks).getChildAt(6);
		// Live threads named "Timer-", the default naming of java.util.Timer threads, are counted
		// before the pull.
		int timers = timerThreads();
		long now = SystemClock.uptimeMillis();
		spring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// The spring is pulled its full height and released, then released again while it unwinds.
		// A second later, no more timer threads may be alive than before.
		spring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, spring.getHeight(), 0));
		spring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, spring.getHeight(), 0));
		release(spring);
		Thread.sleep(1000);
		assertTrue(timerThreads() <= timers);
	}

	private static int timerThreads() {
		int count = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void anUnknownLotteryShowsTheFirstOneAtFullHeight() throws Exception {
		// An unknown lottery id falls back to Numbers, whose three wheels start at "00" with a
		// positive height.
		QuickPicksActivity picks = open("99", "Unknown");
		assertEquals("Numbers", title(picks));
		assertEquals(3, wheelLayout(picks).getChildCount() - 1);
		assertEquals("00", itemText(wheel(picks, 0), 0));
		assertTrue(wheel(picks, 0).getLayoutParams().height > 0);
	}

	@Test
	public void groupNumbersKeepLocksAndStayInsideTheirRange() {
		HashSet<Integer> digits = new HashSet<Integer>();
		for (int draw = 0; draw < 300; draw++) {
			// Three numbers are drawn from 0 to 9 with 7 locked at index 1. Index 1 must stay 7,
			// and over 300 draws all ten digits must appear.
			ArrayList<Integer> numbers = QuickPickHelper.getGroupNumbers(3, new ArrayList<Integer>(Arrays.asList(7)),
					new ArrayList<Integer>(Arrays.asList(1)), true, 0, 9);
			assertEquals(7, (int) numbers.get(1));
			digits.addAll(numbers);
			// Drawing three numbers from the range 10 to 12 must give exactly 10, 11 and 12, so
			// values within a group never repeat.
			List<Integer> high = QuickPickHelper.getGroupNumbers(3, new ArrayList<Integer>(),
					new ArrayList<Integer>(), false, 10, 12);
			assertEquals(new HashSet<Integer>(Arrays.asList(10, 11, 12)), new HashSet<Integer>(high));
			// Two numbers are drawn from 1 to 2 with 1 locked at index 1. The only free value, 2,
			// lands at index 0, giving [2, 1].
			assertEquals(Arrays.asList(2, 1), QuickPickHelper.getGroupNumbers(2, new ArrayList<Integer>(Arrays.asList(1)),
					new ArrayList<Integer>(Arrays.asList(1)), false, 1, 2));
		}
		assertEquals(10, digits.size());
	}

	@Test
	public void pickStringSortsEachGroupAndMarksLockedWheels() {
		// The input 5,1,3,7 with wheel 0 locked and true makes 7 the special and sorts the rest.
		// The star follows the locked value 5, not its position, so generalPick becomes 1-3-*5 and
		// specialPick becomes 7.
		assertEquals("1-3-*5-7", QuickPickHelper.getPickString(new ArrayList<Integer>(Arrays.asList(5, 1, 3, 7)),
				new ArrayList<Integer>(Arrays.asList(0)), true, 1));
		assertEquals("1-3-*5", QuickPickHelper.generalPick.toString());
		assertEquals("7", QuickPickHelper.specialPick.toString());
		// With false, all of 10,31,2 are general and specialPick is cleared to null. Locked index
		// 1 held 31, so the star lands on 31 after sorting.
		assertEquals("2-10-*31", QuickPickHelper.getPickString(new ArrayList<Integer>(Arrays.asList(10, 31, 2)),
				new ArrayList<Integer>(Arrays.asList(1)), false, 0));
		assertFalse(QuickPickHelper.specialPick != null);
	}
}
