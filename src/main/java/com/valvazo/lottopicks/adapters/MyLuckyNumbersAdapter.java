/*
 * Lists favourite lotteries, one row per FavouritePick, each showing a coloured title banner and
 * either shelves of its saved number sets or a "no lucky numbers" message. The constructor
 * reorders the caller's list in place so that Mega Millions, then Powerball, lead. getView
 * rebuilds a row's shelves on every call, asking getLuckShelf for enough rows of up to six balls
 * for each saved entry. One listener gets two kinds of click: the create text, found by a view id
 * set to the row position, and each delete icon, found by a "position-index" tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvazo.lottopicks.R;
import com.valvazo.lottopicks.interfaces.ViewOnClickListener;
import com.valvazo.lottopicks.model.ApplicationContext;
import com.valvazo.lottopicks.model.FavouritePick;
import com.valvazo.lottopicks.model.LuckyNumbers;
import com.valvazo.lottopicks.utils.ColorUtils;
import com.valvazo.lottopicks.utils.TextUtils;
import com.valvazo.lottopicks.widget.PickBall;

import java.util.ArrayList;
import java.util.Collections;

public class MyLuckyNumbersAdapter extends BaseAdapter {
	/**
	 * Kept by reference and reordered by sortList, so the caller's list shows the same new order.
	 */
	private ArrayList<FavouritePick> favouritePicks;
	private LayoutInflater layoutInflater;
	private Context context;
	private ViewOnClickListener listener;

	public MyLuckyNumbersAdapter(ArrayList<FavouritePick> favouritePicks,
			ViewOnClickListener listener) {
		this.favouritePicks = favouritePicks;
		// The context comes from the application-wide holder, not from a caller argument, and is
		// used here only to obtain the inflater.
		this.context = ApplicationContext.getContext();
		this.listener = listener;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Sorting runs once, at construction; getView then reads positions from the reordered
		// list.
		sortList();

	}

	/**
	 * Sort so that Mega Millions List appears at Top, followed by Powerball
	 */
	private void sortList() {
		// Walks the positions in order, swapping a Mega Millions entry into slot 0 and a Powerball
		// entry into slot 1, with names trimmed and matched ignoring case. For example,
		// [Powerball, Mega Millions, Keno] at index 0 swaps slots 1 and 0, giving [Mega Millions,
		// Powerball, Keno]. Index 1 then holds Powerball, which swaps with itself. A swap replaces
		// elements without changing the list size, so the for-each loop keeps going.
		int index = 0;
		for (FavouritePick favouritePick : favouritePicks) {

			if (favouritePick.getLottery_name().trim()
					.equalsIgnoreCase("Mega Millions")) {

				// Because of these size guards a one-item list is never swapped, and Powerball
				// moves only when at least three entries exist.
				if (favouritePicks.size() > 1) {
					Collections.swap(favouritePicks, 0, index);
				}
			} else if (favouritePick.getLottery_name().trim()
					.equalsIgnoreCase("Powerball")) {
				if (favouritePicks.size() > 2) {
					Collections.swap(favouritePicks, 1, index);
				}
			}

			index++;
		}

	}

	/**
	 * Holds the four child views looked up once per inflated row; it is stored as the row's tag so
	 * a recycled row skips findViewById.
	 */
	static class MyLuckyNumbersHolder {
		TextView myLucky_titleTextView;
		LinearLayout myLucky_shelfContainer;
		TextView myLucky_noLuckyTextView;
		TextView myLucky_createLuckNumbText;
	}

	@Override
	public int getCount() {
		return favouritePicks.size();
	}

	@Override
	public FavouritePick getItem(int position) {
		return favouritePicks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are lottery ids, not positions, so two picks for the same lottery would report the
		// same id.
		return favouritePicks.get(position).getLottery_id();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A row is inflated and its holder built only when no recycled view is passed in.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.my_lucky_numbers_list,
					null);
			MyLuckyNumbersHolder myLuckyNumbersHolder = new MyLuckyNumbersHolder();
			myLuckyNumbersHolder.myLucky_titleTextView = (TextView) convertView
					.findViewById(R.id.my_lucky_mums_list_lotteryName);
			myLuckyNumbersHolder.myLucky_shelfContainer = (LinearLayout) convertView
					.findViewById(R.id.my_lucky_mums_list_shelfLayouts);
			myLuckyNumbersHolder.myLucky_noLuckyTextView = (TextView) convertView
					.findViewById(R.id.my_lucky_mums_list_noLuckyNumText);
			myLuckyNumbersHolder.myLucky_createLuckNumbText = (TextView) convertView
					.findViewById(R.id.my_lucky_mums_list_createLuckyText);
			convertView.setTag(myLuckyNumbersHolder);

		}

		final MyLuckyNumbersHolder holderLucky = (MyLuckyNumbersHolder) convertView
				.getTag();
		FavouritePick favouritePick = favouritePicks.get(position);
		// Overall position of a ball across the shelves
		int globalIndex = 0;

		if (favouritePick != null) {
			Log.i(getClass().getSimpleName(), favouritePick.getLottery_name());
			holderLucky.myLucky_titleTextView.setBackgroundResource(ColorUtils
					.getBannerBackgroundDrawable(favouritePick.getLottery_name()));
			holderLucky.myLucky_titleTextView.setText(favouritePick
					.getLottery_name());
			// Setting the view id to the position lets the shared listener tell which row's create
			// text was clicked; the id is reassigned whenever a recycled row is bound again.
			holderLucky.myLucky_createLuckNumbText.setId(position);
			holderLucky.myLucky_createLuckNumbText.setOnClickListener(listener);

			if (favouritePick.getLuckyNumbers() != null
					&& favouritePick.getLuckyNumbers().size() > 0) {
				// A recycled row still carries the previous item's shelves and visibility, so both
				// are reset before the new shelves are added.
				holderLucky.myLucky_noLuckyTextView.setVisibility(View.GONE);
				holderLucky.myLucky_shelfContainer.setVisibility(View.VISIBLE);
				
				//Remove All the views from LuckShelf
				holderLucky.myLucky_shelfContainer.removeAllViews();

				if (favouritePick.getLuckyNumbers() != null) {

					int luckyNumbersSize = favouritePick.getLuckyNumbers()
							.size();
					for (int index = 0; index < luckyNumbersSize; index++) {

						LuckyNumbers luckyNumbers = favouritePick
								.getLuckyNumbers().get(index);

						if (luckyNumbers != null) {

							Log.i(getClass().getSimpleName(),
									luckyNumbers.toString());

							// Each entry has its own pick arrays: an entry with an empty pick shows
							// no balls for it.
							int genPickLength = 0, specialPickLength = 0;
							String[] generalPickarray = null, specialPickArray = null;
							// A pick that fails notEmpty leaves its array null and its length 0;
							// otherwise TextUtils.getArray turns the trimmed string into the ball
							// labels.
							if (TextUtils.notEmpty(luckyNumbers
									.getGeneral_pick())) {
								generalPickarray = TextUtils
										.getArray(luckyNumbers
												.getGeneral_pick().trim());
							}
							if (TextUtils.notEmpty(luckyNumbers
									.getSpecial_pick())) {
								specialPickArray = TextUtils
										.getArray(luckyNumbers
												.getSpecial_pick().trim());
							}

							if (generalPickarray != null) {

								Log.i(getClass().getSimpleName(),
										"General Length"
												+ generalPickarray.length);
								genPickLength = generalPickarray.length;

							}
							if (specialPickArray != null) {
								specialPickLength = specialPickArray.length;
								Log.i(getClass().getSimpleName(),
										"Special Length"
												+ specialPickArray.length);

							}

							// Sets the shelf count for this entry: 5 general and 2 special picks
							// make 7 balls, which need 2 shelves.
							int totalLength = genPickLength + specialPickLength;

							// Each call adds fresh shelves to the container, so the entries stack
							// in list order. The first shelf of an entry shows the match marker
							// when has_a_match is set.
							RelativeLayout[] luckyshelf = getLuckShelf(
									totalLength,
									holderLucky.myLucky_shelfContainer,
									luckyNumbers.has_a_match);

							for (int pickIndex = 0; pickIndex < genPickLength; pickIndex++) {

								// A general ball's own index is its overall position, so its shelf
								// is index / 6: balls 0–5 go on shelf 0 and balls 6–11 on shelf 1.
								globalIndex = pickIndex;
								int shelfIndex = globalIndex / 6;
								final PickBall pickBall = (PickBall) layoutInflater
										.inflate(R.layout.inflate_pick_ball,
												null);
								pickBall.setStarImageVisibility(View.GONE);
								pickBall.setText(generalPickarray[pickIndex]);
								pickBall.setTextColor(ColorUtils.getTextColor(
										favouritePick.getLottery_name(), false,
										false));
								pickBall.setBackgroundResource(ColorUtils
										.getPickBallBackground(
												favouritePick.getLottery_name(),
												false));

								// Child 2 of each inflated shelf is the LinearLayout that holds
								// the balls.
								LinearLayout linearLayoutShelf = (LinearLayout) luckyshelf[shelfIndex]
										.getChildAt(2);

								linearLayoutShelf.addView(pickBall);

							}
							for (int specialPickIndex = 0; specialPickIndex < specialPickLength; specialPickIndex++) {
								// Special balls keep counting after the last general ball. With 5
								// general balls globalIndex ends at 4, so the first special ball
								// is 5 (shelf 0) and the second is 6 (shelf 1).
								globalIndex++;
								int shelfIndex = globalIndex / 6;
								final PickBall pickBall = (PickBall) layoutInflater
										.inflate(R.layout.inflate_pick_ball,
												null);
								// The first flag is true here and false in the general loop; that
								// flag is the only difference between the two loops' styling
								// calls.
								pickBall.setTextColor(ColorUtils.getTextColor(
										favouritePick.getLottery_name(), true,
										false));
								pickBall.setBackgroundResource(ColorUtils
										.getPickBallBackground(
												favouritePick.getLottery_name(),
												true));
								pickBall.setStarImageVisibility(View.GONE);
								pickBall.setText(specialPickArray[specialPickIndex]);

								LinearLayout linearLayoutShelf = (LinearLayout) luckyshelf[shelfIndex]
										.getChildAt(2);
								linearLayoutShelf.addView(pickBall);

							}

							

							// The delete icon is child 1 of the entry's last shelf, the only shelf
							// where getLuckShelf makes it visible. Its tag "position-index" tells
							// the listener which entry of which row to act on; "3-1" means entry 1
							// of row 3.
							ImageView deleteImage = (ImageView) luckyshelf[luckyshelf.length - 1]
									.getChildAt(1);

							deleteImage.setTag(position + "-" + index);
							deleteImage.setOnClickListener(listener);

						}
					}

				}

			} else {
				
				// Clearing the container stops a recycled row from keeping another lottery's
				// shelves behind the message.
				holderLucky.myLucky_shelfContainer.removeAllViews();
				holderLucky.myLucky_shelfContainer.setVisibility(View.GONE);
				holderLucky.myLucky_noLuckyTextView.setVisibility(View.VISIBLE);
				String strNoLuckyNumbers = "( No "
						+ favouritePick.getLottery_name()
						+ " lucky numbers )";
				holderLucky.myLucky_noLuckyTextView.setText(strNoLuckyNumbers);

			}

		}

		return convertView;
	}

	/**
	 * Inflates ceil(totalLength / 6) shelves, but never fewer than one, adds each to the container
	 * and returns them in order. Totals of 12, 13 and 0 give 2, 3 and 1 shelves.
	 */
	private RelativeLayout[] getLuckShelf(int totalLength,
			LinearLayout myLuckyShelfContainer, boolean has_a_match) {

		int totalshelf;
		// An entry without numbers still gets one shelf, which holds its delete icon.
		if (totalLength % 6 == 0 && totalLength > 0) {
			totalshelf = totalLength / 6;
		} else {
			totalshelf = (totalLength / 6);
			totalshelf++;
		}

		RelativeLayout[] luckyshelfLayouts = new RelativeLayout[totalshelf];

		for (int index = 0; index < totalshelf; index++) {

			RelativeLayout relativeLayout = (RelativeLayout) layoutInflater
					.inflate(R.layout.lucky_shelf, null);
			// Child 0, the match marker, shows only on the first shelf and only when has_a_match
			// is set; INVISIBLE keeps its layout space on the other shelves.
			if (index == 0 && has_a_match) {
				relativeLayout.getChildAt(0).setVisibility(View.VISIBLE);
			} else {
				relativeLayout.getChildAt(0).setVisibility(View.INVISIBLE);
			}
			// Child 1, the delete icon, shows only on the last shelf and is GONE on the others.
			if (index == totalshelf - 1) {
				relativeLayout.getChildAt(1).setVisibility(View.VISIBLE);
			} else {
				relativeLayout.getChildAt(1).setVisibility(View.GONE);
			}

			luckyshelfLayouts[index] = relativeLayout;
			myLuckyShelfContainer.addView(relativeLayout);
		}

		return luckyshelfLayouts;
	}

}
