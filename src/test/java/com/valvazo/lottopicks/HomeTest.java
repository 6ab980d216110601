/*
 * Tests the home screen against the test feed for New York: one card per lottery with its dates,
 * jackpots and drawn balls, the device's matching numbers starred, the feed's message shown once,
 * the buttons and links that open other screens, and the dialogs for a failed or empty answer.
 */
package com.valvazo.lottopicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvazo.lottopicks.asynchtask.HomeResultTask;
import com.valvazo.lottopicks.model.LottoURL;
import com.valvazo.lottopicks.widget.PickBall;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

	/**
	 * Waits until the result list has an adapter, which these tests take as the sign that the home
	 * task has answered.
	 */
	private HomeActivity openHome() throws InterruptedException {
		final HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
		final ListView list = (ListView) home.findViewById(R.id.home_result_listview);
		await(() -> list.getAdapter() != null);
		return home;
	}

	/**
	 * Builds the card from the adapter directly, without a layout pass of the list.
	 */
	private static View card(HomeActivity home, int position) {
		ListView list = (ListView) home.findViewById(R.id.home_result_listview);
		return list.getAdapter().getView(position, null, list);
	}

	/** The card's help icon: the adapter gives it the card's position as its id. */
	private static View helpIcon(View card) {
		return ((ViewGroup) card.findViewById(R.id.lr_title_panel)).getChildAt(1);
	}

	private static String text(View card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	/** Each ball of the card's shelves as its number, with a star when it is shown. */
	private static List<List<String>> shelves(View card) {
		List<List<String>> shelves = new ArrayList<List<String>>();
		ViewGroup container = (ViewGroup) card.findViewById(R.id.linearShelf);
		for (int i = 0; i < container.getChildCount(); i++) {
			List<String> balls = new ArrayList<String>();
			ViewGroup shelf = (ViewGroup) container.getChildAt(i);
			for (int j = 0; j < shelf.getChildCount(); j++) {
				PickBall ball = (PickBall) shelf.getChildAt(j);
				boolean star = ball.findViewById(R.id.pickBallStar).getVisibility() == View.VISIBLE;
				// So a shelf reads like [3*, 17*, 22, 40, 51, 7*].
				balls.add(ball.getText() + (star ? "*" : ""));
			}
			shelves.add(balls);
		}
		return shelves;
	}

	@Test
	public void homeListsTheStatesLotteriesWithTheDevicesMatchesStarred() throws Exception {
		saveLocation(0, NEW_YORK);
		// Posted before home opens: the pick 3-9-10-12-17 with 7 shares 3, 17 and 7 with the draw
		// 3-17-22-40-51 with 7, and those balls are starred on the Mega Millions card.
		postPick(1, "3-9-10-12-17", "7");
		HomeActivity home = openHome();

		assertEquals("Welcome to LottoPicks! Tonight's results are in.", dialogMessage());
		ListAdapter cards = ((ListView) home.findViewById(R.id.home_result_listview)).getAdapter();
		assertEquals(4, cards.getCount());
		View mega = card(home, 0);
		assertEquals("Mega Millions", text(mega, R.id.lr_title_TextView));
		assertEquals("Powerball", text(card(home, 1), R.id.lr_title_TextView));
		assertEquals("Fri, 06/08/12", text(mega, R.id.lr_date_text));
		assertEquals("$ 25 Million", text(mega, R.id.lr_past_jackpot));
		assertEquals("Tue, 06/12/12", text(mega, R.id.lr_next_draw_date_text));
		assertEquals("$ 29 Million", text(mega, R.id.lr_next_draw_text));
		assertEquals("[[3*, 17*, 22, 40, 51, 7*]]", shelves(mega).toString());
		assertEquals("Potential winning: \n $10/$40", text(mega, R.id.lr_result_potential));
		assertEquals(View.VISIBLE, helpIcon(mega).getVisibility());
	}

	@Test
	public void cardsShelveSixBallsAndHideAZeroJackpot() throws Exception {
		saveLocation(0, NEW_YORK);
		HomeActivity home = openHome();
		View lotto = card(home, 3);
		assertEquals("New York Lotto", text(lotto, R.id.lr_title_TextView));
		assertEquals("$ 2.5 Million", text(lotto, R.id.lr_past_jackpot));
		// Seven balls fill a shelf of six and start a second; no pick is posted in this test, so
		// none are starred and the potential line is empty.
		assertEquals("[[4, 15, 23, 38, 42, 57], [19]]", shelves(lotto).toString());
		assertEquals("", text(lotto, R.id.lr_result_potential));
		View numbers = card(home, 2);
		assertEquals("Numbers", text(numbers, R.id.lr_title_TextView));
		// The Numbers card's jackpot area is INVISIBLE, keeping its space, rather than gone.
		assertEquals(View.INVISIBLE, numbers.findViewById(R.id.lr_jackpot).getVisibility());
		assertEquals("[[0, 7, 7]]", shelves(numbers).toString());
	}

	@Test
	public void aBallWhoseLayoutSetsABackgroundInflates() {
		// A PickBall built from attributes alone, as a layout that sets its background would build
		// it, must still get that background.
		PickBall ball = new PickBall(app, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.background, "@drawable/ball_white_48px").build());
		assertNotNull(ball.getBackground());
	}

	@Test
	public void theFeedsMessageShowsOnce() throws Exception {
		saveLocation(0, NEW_YORK);
		openHome();
		String message = "Welcome to LottoPicks! Tonight's results are in.";
		// shownWith counts every dialog of the test, so opening home a second time must not show
		// the message again.
		assertEquals(1, shownWith(message));
		openHome();
		assertEquals(1, shownWith(message));
	}

	@Test
	public void disclaimerShareMoreAndHelpOpenTheirScreens() throws Exception {
		saveLocation(0, NEW_YORK);
		HomeActivity home = openHome();
		home.findViewById(R.id.home_disclaimer).performClick();
		assertEquals(app.getString(R.string.disclaimer_text), dialogMessage());
		home.findViewById(R.id.home_fb_share).performClick();
		// Each getNextStartedActivity call takes the next started intent, so the checks follow the
		// order of the clicks.
		assertEquals(FBShareActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		View powerball = card(home, 1);
		withText(powerball, "More results").performClick();
		Intent prior = shadowOf(home).getNextStartedActivity();
		assertEquals(PriorWinnerActivity.class.getName(), prior.getComponent().getClassName());
		// Powerball's id in the feed is 2, passed as a string.
		assertEquals("2", prior.getStringExtra("ID"));
		assertEquals("Powerball", prior.getStringExtra("NAME"));
		// The help icon of the Mega Millions card opens its odds and prizes.
		helpIcon(card(home, 0)).performClick();
		Intent odds = shadowOf(home).getNextStartedActivity();
		assertEquals(OddsnPrizesActivity.class.getName(), odds.getComponent().getClassName());
		assertEquals("Mega Millions", odds.getStringExtra("NAME"));
	}

	@Test
	public void anUnreachableFeedAndAnEmptyAnswerShowTheirDialogs() throws Exception {
		saveLocation(0, NEW_YORK);
		HomeActivity home = openHome();
		// Nothing listens on port 1 of the loopback address, so the task fails to connect.
		new HomeResultTask(home).execute("http://127.0.0.1:1/web_service/state_results");
		await(() -> dialogMessage().startsWith("Could not contact the server"));

		// The prior results of lottery 99 come back empty.
		new HomeResultTask(home).execute(LottoURL.getInstance().getPriorResultUrl("99"));
		await(() -> dialogMessage().startsWith("There seems to be a technical problem"));
	}
}
