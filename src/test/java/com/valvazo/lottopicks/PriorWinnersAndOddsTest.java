/*
 * Checks the prior winners and odds screens, which load the lottery named by the ID and NAME
 * extras and render rows of balls. The balls helper turns a row's shelves into a compact string,
 * so one assertion covers both numbers and highlighting. Each PickBall becomes its number,
 * followed by '*' when its star overlay is visible, or 'o' when blank. Any ImageView becomes '+',
 * and '|' opens each shelf. The odds tests also cover a lottery without combination groups, a name
 * the feed lacks, and the error dialogs raised by the odds task.
 */
package com.valvazo.lottopicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvazo.lottopicks.asynchtask.OddsAsynchtask;
import com.valvazo.lottopicks.model.LottoURL;
import com.valvazo.lottopicks.widget.PickBall;

import org.junit.Test;

public class PriorWinnersAndOddsTest extends AppTest {

	/**
	 * Both screens read the lottery from the extras "ID" and "NAME".
	 */
	private static Intent lottery(Intent intent, String id, String name) {
		return intent.putExtra("ID", id).putExtra("NAME", name);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The balls of a row's shelves: numbers, a star as '*', the plus as '+', a blank ball as 'o'. */
	private static String balls(View row, int container) {
		StringBuilder balls = new StringBuilder();
		ViewGroup shelves = (ViewGroup) row.findViewById(container);
		for (int i = 0; i < shelves.getChildCount(); i++) {
			ViewGroup shelf = (ViewGroup) shelves.getChildAt(i);
			balls.append('|');
			for (int j = 0; j < shelf.getChildCount(); j++) {
				View view = shelf.getChildAt(j);
				if (view instanceof PickBall) {
					PickBall ball = (PickBall) view;
					boolean star = ball.findViewById(R.id.pickBallStar).getVisibility() == View.VISIBLE;
					// A blank ball gives 'o', which lets odds rows, which show only the shape of a
					// winning combination, be compared.
					balls.append(ball.getText().isEmpty() ? "o" : ball.getText()).append(star ? "* " : " ");
				} else if (view instanceof ImageView) {
					balls.append("+ ");
				}
			}
		}
		// Trimming removes the space after the last ball; an empty container yields "".
		return balls.toString().trim();
	}

	@Test
	public void priorWinnersListTheLotterysDrawsNewestFirstWithTheDevicesMatches() throws Exception {
		saveLocation(0, NEW_YORK);
		// The saved Mega Millions pick 3-9-10-12-17 with special 7 is what the prior draws are
		// matched against.
		postPick(1, "3-9-10-12-17", "7");
		PriorWinnerActivity prior = start(PriorWinnerActivity.class,
				lottery(new Intent(app, PriorWinnerActivity.class), "1", "Mega Millions"));
		final ListView list = (ListView) prior.findViewById(R.id.prior_result_listview);
		await(() -> list.getAdapter() != null);

		assertEquals("Mega Millions Prior Winners", text(prior.getWindow().getDecorView(), R.id.prior_result_title));
		ListAdapter rows = list.getAdapter();
		// Three draws are expected, newest first.
		assertEquals(3, rows.getCount());
		View newest = rows.getView(0, null, list);
		assertEquals("Fri, 06/08/12", text(newest, R.id.prior_date_text));
		assertEquals("$ 25 Million", text(newest, R.id.prior_past_jackpot));
		// Stars fall on 3, 17 and the special 7, all numbers of the saved pick; 22, 40 and 51 stay
		// plain.
		assertEquals("|3* 17* 22 40 51 7*", balls(newest, R.id.prior_linearShelf));
		assertEquals("Potential winning: \n $10/$40", text(newest, R.id.prior_result_potential));
		// The newest draw, which has matches, shows a potential winning text and a background. The
		// middle draw is expected to have no background.
		assertNotNull(newest.getBackground());
		View between = rows.getView(1, null, list);
		assertEquals("Tue, 06/05/12", text(between, R.id.prior_date_text));
		assertNull(between.getBackground());
		View oldest = rows.getView(2, null, list);
		// The oldest draw matches only 17, yet its potential winning text is empty.
		assertEquals("|8 14 17* 30 41 33", balls(oldest, R.id.prior_linearShelf));
		assertEquals("", text(oldest, R.id.prior_result_potential));
	}

	@Test
	public void oddsShowTheNamedLotterysTable() throws Exception {
		saveLocation(0, NEW_YORK);
		final OddsnPrizesActivity odds = start(OddsnPrizesActivity.class,
				lottery(new Intent(app, OddsnPrizesActivity.class), "1", "Mega Millions"));
		await(() -> odds.findViewById(R.id.oddListView) != null);
		ListView list = (ListView) odds.findViewById(R.id.oddListView);
		ListAdapter rows = list.getAdapter();
		// Ten rows are expected. The first nine show ball combinations, and the last is an overall
		// row with no balls.
		assertEquals(10, rows.getCount());

		View jackpot = rows.getView(0, null, list);
		// The jackpot row shows five blank general balls, a plus, and one blank special ball. Its
		// grand-prize text is hidden, while row 1 shows a dollar amount.
		assertEquals("|o o o o o + o", balls(jackpot, R.id.oddBallContainer));
		assertEquals("1 in 175711536", text(jackpot, R.id.oddPrizeDetails));
		assertEquals(View.INVISIBLE, jackpot.findViewById(R.id.oddGrandPrize).getVisibility());
		View five = rows.getView(1, null, list);
		assertEquals("|o o o o o +", balls(five, R.id.oddBallContainer));
		assertEquals("$250000", text(five, R.id.oddGrandPrize));
		// Row 8 shows a single blank ball.
		assertEquals("|o", balls(rows.getView(8, null, list), R.id.oddBallContainer));
		View overall = rows.getView(9, null, list);
		assertEquals("", balls(overall, R.id.oddBallContainer));
		assertEquals("1 in 40", text(overall, R.id.oddPrizeDetails));
	}

	@Test
	public void aLotteryWithoutCombinationGroupsShowsItsGeneralBalls() throws Exception {
		saveLocation(1, 0);
		final OddsnPrizesActivity odds = start(OddsnPrizesActivity.class,
				lottery(new Intent(app, OddsnPrizesActivity.class), "6", "Lotto 6/49"));
		await(() -> odds.findViewById(R.id.oddListView) != null);
		ListView list = (ListView) odds.findViewById(R.id.oddListView);
		// Lottery 6 has no combination groups, so its first row shows six general balls and no
		// plus.
		assertEquals("|o o o o o o", balls(list.getAdapter().getView(0, null, list), R.id.oddBallContainer));
	}

	@Test
	public void oddsOfANameTheFeedDoesNotListShowNoData() throws Exception {
		saveLocation(0, NEW_YORK);
		final OddsnPrizesActivity odds = start(OddsnPrizesActivity.class,
				lottery(new Intent(app, OddsnPrizesActivity.class), "5", "SuperLotto Plus"));
		// Robolectric's removeDialog drops the progress dialog from the screen's dialogs, unshown.
		await(() -> shadowOf(odds).getDialogById(0) == null);
		// No list is created for a name the feed does not contain; the nodata dialog is shown
		// instead.
		assertNull(odds.findViewById(R.id.oddListView));
		assertEquals(app.getString(R.string.nodata), dialogMessage());
	}

	@Test
	public void oddsErrorsShowTheirDialogs() throws Exception {
		saveLocation(0, NEW_YORK);
		OddsnPrizesActivity odds = start(OddsnPrizesActivity.class,
				lottery(new Intent(app, OddsnPrizesActivity.class), "1", "Mega Millions"));
		// Given prior-results data, the odds task raises the technical-problem dialog. Given an
		// unreachable port, it raises the could-not-contact dialog.
		new OddsAsynchtask(odds, app).execute(LottoURL.getInstance().getPriorResultUrl("1"));
		await(() -> dialogMessage().startsWith("There seems to be a technical problem"));
		new OddsAsynchtask(odds, app).execute("http://127.0.0.1:1/web_service/lottery_odds");
		await(() -> dialogMessage().startsWith("Could not contact the server"));

		final Answers answers = new Answers();
		// The counting receiver must see exactly one data-problem callback and no list.
		new OddsAsynchtask(answers, app).execute(LottoURL.getInstance().getPriorResultUrl("1"));
		await(() -> answers.dataProblems > 0);
		assertEquals(1, answers.dataProblems);
		assertEquals(0, answers.lists);
	}
}
