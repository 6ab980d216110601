/*
 * Renders a prize table in which each row shows the amount won, the "1 in N" odds and a picture of
 * the winning combination. The picture uses blank white balls, a plus sign and red balls, wrapped
 * onto shelves of seven. getView parses the Odd's combination string into ball counts held in
 * instance fields, sizes the shelves with getLayouts, then places each item by a running index.
 * Those fields are reassigned on every getView call and carry values only within that call.
 */
package com.valvazo.lottopicks.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvazo.lottopicks.R;
import com.valvazo.lottopicks.model.Odd;
import com.valvazo.lottopicks.widget.PickBall;

import java.util.ArrayList;

/*
 * this is an OddAdapter to get an specific odd list 
 */

public class OddListAdapter extends BaseAdapter {
	private ArrayList<Odd> oddList;
	/**
	 * These fields are scratch values for the row being bound; getView overwrites each one before
	 * use.
	 */
	private Odd odd;
	private LayoutInflater layoutInflater;
	private Context context;
	private String lotteryName;
	private ImageView imageView;
	private boolean is_PLUS_exist = false;
	private int generalBall = 0;
	private int specialBall = 0;
	private int totalBalls = 0;
	private PickBall pickBall;

	public OddListAdapter(ArrayList<Odd> odds, Context context,
			String lotteryName) {
		this.oddList = odds;
		this.context = context;
		this.lotteryName = lotteryName;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return oddList.size();
	}

	@Override
	public Odd getItem(int position) {
		return oddList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions.
		return position;
	}

	private static class OddsHolder {
		private LinearLayout linearLayout;
		private TextView textViewGrand;
		private TextView textViewPrize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = layoutInflater.inflate(R.layout.oddlist, null);
			OddsHolder oddHolder = new OddsHolder();
			oddHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.oddBallContainer);
			oddHolder.textViewGrand = (TextView) convertView
					.findViewById(R.id.oddGrandPrize);
			oddHolder.textViewPrize = (TextView) convertView
					.findViewById(R.id.oddPrizeDetails);
			convertView.setTag(oddHolder);

		}
		OddsHolder oddsHolder = (OddsHolder) convertView.getTag();

		odd = oddList.get(position);
		// When the amount is zero the grand-prize label is hidden with INVISIBLE, which keeps its
		// layout space.
		if (0 != odd.getAmount_won()) {
			oddsHolder.textViewGrand.setText("$" + odd.getAmount_won());
			oddsHolder.textViewGrand.setVisibility(View.VISIBLE);
		} else {
			oddsHolder.textViewGrand.setVisibility(View.INVISIBLE);
		}
		oddsHolder.textViewPrize.setText("1 in " + odd.getOdds());
		// A recycled row keeps its old balls, so the container is emptied before the new ones are
		// drawn.
		oddsHolder.linearLayout.removeAllViews();

		// The counters are reset first because the "OverAll" branch sets only totalBalls.
		totalBalls = 0;
		generalBall = 0;
		specialBall = 0;
		/*
		 * Here logic to calculate the total Number of balls to determine how
		 * we gonna display, if + exist in the comnbination
		 */

		if (odd.getCombination().contains("OverAll")) {
			// "OverAll" rows draw nothing: a total of zero yields zero shelves, and both counts
			// stay 0.
			is_PLUS_exist = false;
			Log.i(getClass().getSimpleName(), "first" + odd.getCombination());

			totalBalls = 0;
		} else if (odd.getCombination().contains("+")) {
			Log.i(getClass().getSimpleName(), "Second"
					+ odd.getCombination());
			is_PLUS_exist = true;
			// An "a+b" string such as "5+1" gives 5 general and 1 special, and totalBalls becomes
			// 7 because the plus icon takes a slot. A string outside the three accepted forms
			// makes parseInt throw NumberFormatException.
			String[] nums = odd.getCombination().split("\\+");
			generalBall = Integer.parseInt(nums[0].trim());
			specialBall = Integer.parseInt(nums[1].trim());

			totalBalls = generalBall + specialBall + 1;
			Log.i(getClass().getSimpleName(), "General Ball"
					+ generalBall + "\tSpecialBall: "
					+ specialBall);
		} else {
			is_PLUS_exist = false;
			Log.i(getClass().getSimpleName(), "Third "
					+ odd.getCombination());
			// A plain count such as "4" gives 4 general balls; totalBalls is 5, which still fits
			// on one shelf.
			generalBall = Integer.parseInt(odd.getCombination().trim());

			specialBall = 0;
			Log.i(getClass().getSimpleName(), "General Ball"
					+ generalBall + "\tSpecialBall: "
					+ specialBall);
			totalBalls = generalBall + specialBall + 1;
		}
		// getLayouts adds the new shelves to the row's container and returns them in display
		// order.
		LinearLayout[] oddLinearLayouts = getLayouts(totalBalls,
				oddsHolder.linearLayout);
		//globalIndex tracks the overall position of each ball across the shelves
		int globalIndex = 0;
		for (int index = 0; index < generalBall; index++) {
			globalIndex = index;
			pickBall = (PickBall) layoutInflater.inflate(
					R.layout.inflate_pick_ball, null);
			pickBall.setStarImageVisibility(View.INVISIBLE);
			pickBall.setBackgroundResource(R.drawable.ball_white_42px);
			pickBall.setText("");
			// Seven items fit on each shelf, so positions 0–6 go on shelf 0 and positions 7–13 on
			// shelf 1.
			int shelfIndex = globalIndex / 7;
			
			oddLinearLayouts[shelfIndex].addView(pickBall);
			
			Log.i(getClass().getSimpleName(), "index: " + index);
			
		}
		if (is_PLUS_exist) {
			if (generalBall > 0) {
				// The plus icon takes the slot after the last general ball. For "6+1" the general
				// balls fill 0–5, the plus is 6 (shelf 0) and the red ball is 7 (shelf 1). With
				// "0+1" no plus is drawn and globalIndex stays 0, so the red ball lands at 1 on
				// shelf 0.
				globalIndex++;
				imageView = new ImageView(context);
				imageView
						.setBackgroundResource(R.drawable.plus_31px);
				int shelfIndex = globalIndex / 7;

				oddLinearLayouts[shelfIndex].addView(imageView);
			}

			for (int count = 0; count < specialBall; count++) {
				globalIndex++;
				pickBall = (PickBall) layoutInflater.inflate(
						R.layout.inflate_pick_ball, null);
				pickBall.setStarImageVisibility(View.INVISIBLE);
				pickBall.setBackgroundResource(R.drawable.ball_red_41px);
				pickBall.setText("");
				int shelfIndex = globalIndex / 7;
				oddLinearLayouts[shelfIndex].addView(pickBall);
				Log.i(getClass().getSimpleName(), "count " + count);

			}
		}

		return convertView;
	}

	/**
	 * Returns ceil(totalballs / 7) inflated shelves, and none when the total is 0: 7 gives 1 shelf
	 * and 8 gives 2. Each shelf is added to linearShelf in order.
	 */
	private LinearLayout[] getLayouts(int totalballs,
			LinearLayout linearShelf) {
		int totalshelf;
		if (totalballs % 7 == 0) {
			totalshelf = totalballs / 7;
		} else {
			totalshelf =( totalballs / 7)+1;

			
		}

		Log.i(getClass().getSimpleName(), "" + totalballs);
		LinearLayout[] luckyshelfLayouts = new LinearLayout[totalshelf];

		Log.i(getClass().getSimpleName(), "" + luckyshelfLayouts.length);
		for (int index = 0; index < totalshelf; index++) {
			LinearLayout linearLayout = (LinearLayout) layoutInflater
					.inflate(R.layout.odd_linearlayout, null);
			luckyshelfLayouts[index] = linearLayout;
			linearShelf.addView(linearLayout);

		}
		Log.i(getClass().getSimpleName(), "Length of layouts:"
				+ luckyshelfLayouts.length);

		return luckyshelfLayouts;
	}

}
