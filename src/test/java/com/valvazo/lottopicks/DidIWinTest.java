/*
 * Tests the Did I Win screen against the test feed for New York: the summary of the device's wins,
 * the rows of draws with the posted pick's matched balls starred, stepping between lotteries, the
 * link to create picks, and the dialogs for a failed or empty answer.
 */
package com.valvazo.lottopicks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvazo.lottopicks.asynchtask.Did_I_WinTask;
import com.valvazo.lottopicks.model.LottoURL;
import com.valvazo.lottopicks.widget.PickBall;

import org.junit.Test;

public class DidIWinTest extends AppTest {

	/**
	 * Waits until the screen shows a lottery name, which these tests take as the sign that the
	 * feed has answered.
	 */
	private Did_I_Win_Activity open() throws InterruptedException {
		saveLocation(0, NEW_YORK);
		final Did_I_Win_Activity win = start(Did_I_Win_Activity.class, new Intent(app, Did_I_Win_Activity.class));
		await(() -> text(win.getWindow().getDecorView(), R.id.didIwin_lottery_name).length() > 0);
		return win;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Builds the row from the list's adapter directly, so the ListView needs no layout pass.
	 */
	private static View row(Did_I_Win_Activity win, int position) {
		ListView list = (ListView) win.findViewById(R.id.did_i_win_listview);
		return list.getAdapter().getView(position, null, list);
	}

	/** The balls of a row of balls, a star as '*'. */
	private static String balls(ViewGroup row) {
		StringBuilder balls = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			PickBall ball = (PickBall) row.getChildAt(i);
			boolean star = ball.findViewById(R.id.pickBallStar).getVisibility() == View.VISIBLE;
			balls.append(ball.getText()).append(star ? "* " : " ");
		}
		return balls.toString().trim();
	}

	/**
	 * The first child of the matches container; its own first child holds the pick's balls.
	 */
	private static ViewGroup matchShelf(View row) {
		return (ViewGroup) ((ViewGroup) row.findViewById(R.id.didIwinList_matchesResultConatiner)).getChildAt(0);
	}

	@Test
	public void didIWinShowsTheDrawsThePicksMatchedWithTheirWinnings() throws Exception {
		// The pick 3-9-10-12-17 with special 7 is posted before the screen opens, so its matches
		// are part of the first answer.
		postPick(1, "3-9-10-12-17", "7");
		Did_I_Win_Activity win = open();
		View screen = win.getWindow().getDecorView();
		assertEquals("Mega Millions", text(screen, R.id.didIwin_lottery_name));
		assertEquals("2", text(screen, R.id.didIwin_winNumber));
		assertEquals("$10/$40", text(screen, R.id.didIWin_winningValue));
		assertEquals("(Since 06/01/12)", text(screen, R.id.didIwin_since));

		View oldest = row(win, 0);
		assertEquals("Fri, 06/01/12", text(oldest, R.id.didIwinList_resultDateText));
		assertEquals("Megaplier  4", text(oldest, R.id.didIwinList_specialPlay));
		ViewGroup drawn = (ViewGroup) ((ViewGroup) oldest.findViewById(R.id.didIwinList_resultShelfConatiner)).getChildAt(0);
		assertEquals("8 14 17 30 41 33", balls(drawn));
		// Against the oldest draw only 17 matches and the special does not, so only 17 is starred;
		// against the newest draw, 3, 17 and the special 7 are starred.
		assertEquals("3 9 10 12 17* 7", balls((ViewGroup) matchShelf(oldest).getChildAt(0)));
		// Children 2 and 3 of the match shelf show one at a time: the oldest row shows child 2,
		// and the newest shows child 3, which holds the winnings.
		assertEquals(View.VISIBLE, matchShelf(oldest).getChildAt(2).getVisibility());
		assertEquals(View.GONE, matchShelf(oldest).getChildAt(3).getVisibility());
		View newest = row(win, 1);
		assertEquals("3* 9 10 12 17* 7*", balls((ViewGroup) matchShelf(newest).getChildAt(0)));
		assertEquals("$10/$40", ((TextView) matchShelf(newest).getChildAt(3)).getText().toString());
		assertEquals(View.GONE, matchShelf(newest).getChildAt(2).getVisibility());

		// Powerball has no matches: zero wins, $0 and no since date.
		win.findViewById(R.id.didIwin_nextImageView).performClick();
		assertEquals("Powerball", text(screen, R.id.didIwin_lottery_name));
		assertEquals("0", text(screen, R.id.didIwin_winNumber));
		assertEquals("$0", text(screen, R.id.didIWin_winningValue));
		assertEquals(View.INVISIBLE, win.findViewById(R.id.didIwin_since).getVisibility());
	}

	@Test
	public void prevAndNextStepThroughTheLotteriesAndStopAtTheEnds() throws Exception {
		Did_I_Win_Activity win = open();
		View screen = win.getWindow().getDecorView();
		// Prev at the first lottery stays on Mega Millions.
		win.findViewById(R.id.didIwin_prevImageView).performClick();
		assertEquals("Mega Millions", text(screen, R.id.didIwin_lottery_name));
		win.findViewById(R.id.didIwin_nextImageView).performClick();
		assertEquals("Powerball", text(screen, R.id.didIwin_lottery_name));
		assertEquals(View.VISIBLE, win.findViewById(R.id.didIWIN_noData).getVisibility());
		assertEquals("You have no matching numbers for Powerball.", text(screen, R.id.did_i_win_no_lucky_number_text));
		// The create link hands Quick Picks the current lottery's id and name as extras.
		win.findViewById(R.id.did_i_win_create_text).performClick();
		Intent create = shadowOf(win).getNextStartedActivity();
		assertEquals(QuickPicksActivity.class.getName(), create.getComponent().getClassName());
		assertEquals("2", create.getStringExtra("LOTTERYID"));
		assertEquals("Powerball", create.getStringExtra("LOTTERYNAME"));

		// Four more clicks from Powerball would pass the end, yet the screen stops at New York
		// Lotto.
		for (int i = 0; i < 4; i++) {
			win.findViewById(R.id.didIwin_nextImageView).performClick();
		}
		assertEquals("New York Lotto", text(screen, R.id.didIwin_lottery_name));
	}

	@Test
	public void anUnreachableFeedAndAnAnswerWithoutResultsShowTheirDialogs() throws Exception {
		Did_I_Win_Activity win = open();
		// Nothing listens on port 1 of the loopback address, so the task fails to connect.
		new Did_I_WinTask(win, app).execute("http://127.0.0.1:1/web_service/did_i_win");
		await(() -> dialogMessage().startsWith("Could not contact the server"));
		// A prior-results address gives an answer without the results this task reads.
		new Did_I_WinTask(win, app).execute(LottoURL.getInstance().getPriorResultUrl("1"));
		await(() -> dialogMessage().startsWith("There seems to be a technical problem"));
	}
}
