/*
 * Binds a list of Lottery results to ListView rows, one row per draw. getView reuses recycled rows
 * through a PriorHolder tag. It fills in the date, jackpot and potential-winning text, then
 * rebuilds the row's ball shelves from the general and special pick arrays the Lottery already
 * carries, starring balls found in the matching arrays. A row with any match gets a highlight
 * background.
 */
package com.valvazo.lottopicks.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvazo.lottopicks.R;
import com.valvazo.lottopicks.model.ApplicationContext;
import com.valvazo.lottopicks.model.Lottery;
import com.valvazo.lottopicks.utils.ColorUtils;
import com.valvazo.lottopicks.utils.TextUtils;
import com.valvazo.lottopicks.widget.PickBall;

import java.util.List;

public class PriorWinnerListAdapter extends BaseAdapter {

	private List<Lottery> listLotteries;
	private Context context;
	private LayoutInflater inflater;
	private String lotteryName;

	/**
	 * The raw List must hold only Lottery objects, because getView and getItemId cast each
	 * element. The context comes from ApplicationContext and serves to get the inflater.
	 */
	public PriorWinnerListAdapter(List list, String name) {
		this.context = ApplicationContext.getContext();
		this.listLotteries = list;
		this.lotteryName = name;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return listLotteries.size();
	}

	public Object getItem(int position) {
		return listLotteries.get(position);
	}

	public long getItemId(int position) {
		return listLotteries.get(position).getLottery_id();
	}

	public View getView(int position, View view, ViewGroup parent) {
		PriorHolder holder;
		boolean priorWinnerResultFlag = false;
		// A row is inflated only when no recycled view is passed in. Its child views are looked up
		// once and cached in the holder.
		if (view == null) {
			view = inflater.inflate(R.layout.list_prior_result_view, null);
			holder = new PriorHolder();
			view.setTag(holder);

			holder.dateText = (TextView) view.findViewById(R.id.prior_date_text);
			holder.specText = (TextView) view.findViewById(R.id.prior_result_spec);
			holder.potentialText = (TextView) view.findViewById(R.id.prior_result_potential);
			holder.jackpotText = (TextView) view.findViewById(R.id.prior_past_jackpot);

			holder.shelfLinearLayout = (LinearLayout) view
					.findViewById(R.id.prior_linearShelf);
			holder.prior_jackpot_Layout = (LinearLayout) view
					.findViewById(R.id.prior_jackpot);
			
		}
		// Both paths read the holder from the tag, so every field below is reset on each bind;
		// otherwise a recycled row would keep the previous draw's values.
		holder = (PriorHolder) view.getTag();
		Lottery obj = listLotteries.get(position);
		holder.dateText.setText(TextUtils.dateFormat(obj.getResult().getDate()));
		
		// A jackpot of 0 hides the jackpot box; INVISIBLE keeps its layout space.
		if (0 != obj.getJackpot()) {
			holder.prior_jackpot_Layout.setVisibility(View.VISIBLE);
			holder.prior_jackpot_Layout.setBackgroundResource(ColorUtils
					.getJackPotBackground(obj.getName().trim()));

			holder.jackpotText.setText(TextUtils.getJackpotText(obj.getJackpot(),obj.getCurrency()));
		} else {
			holder.prior_jackpot_Layout.setVisibility(View.INVISIBLE);
		}
		
		if(TextUtils.notEmpty(obj.getPotential_winning())){
			holder.potentialText.setText("Potential winning: \n "+ obj.getPotential_winning());
		}else{
			// Clearing explicitly stops a recycled row from showing another draw's potential
			// winnings.
			holder.potentialText.setText("");
		}
		
		// Special balls count only under the same condition as the special loop below, so every
		// added ball has a shelf. For example, 6 general balls plus 1 special ball gives 7 balls
		// and two shelves.
		int totalballs = 0;

		if (obj.getResult().getDraw().getSpecial() != null
				&& obj.getSpecialPickArray().length > 0) {
			totalballs = totalballs + obj.getSpecialPickArray().length;
		}
		totalballs = totalballs + obj.getGeneralPickArray().length;
		
		LinearLayout[] luckshelfArray = getLuckShelf(totalballs,
				holder.shelfLinearLayout);
		int ballIndex = 0;
		
		// General balls fill shelves six at a time: i from 0 to 5 goes on shelf 0, and i = 6 goes
		// on shelf 1. A ball gets the star and the matched color only if its number is in the
		// general matching array.
		if (obj.getGeneralPickArray().length > 0) {
			for (int i = 0; i < obj.getGeneralPickArray().length; i++) {
				ballIndex = i;
				PickBall pickBall = (PickBall) inflater.inflate(
						R.layout.inflate_pick_ball, null);

				pickBall.setText(obj.getGeneralPickArray()[i]);
				pickBall.setBackgroundResource(ColorUtils.getPickBallBackground(
						lotteryName, false));
				if (obj.getGenMatchingPickArray() != null
						&& obj.getGenMatchingPickArray().length > 0) {
					if (TextUtils.isMatch(
							obj.getGeneralPickArray()[i],
							obj.getGenMatchingPickArray())) {
						priorWinnerResultFlag = true;
						pickBall.setStarImageVisibility(View.VISIBLE);
						pickBall.setTextColor(ColorUtils.getTextColor(
								lotteryName, false, true));	
					} else {
						pickBall.setStarImageVisibility(View.GONE);
						pickBall.setTextColor(ColorUtils.getTextColor(
								lotteryName, false, false));
					}
				} else {
					pickBall.setStarImageVisibility(View.GONE);
					pickBall.setTextColor(ColorUtils.getTextColor(lotteryName,
							false, false));
				}
				luckshelfArray[ballIndex / 6].addView(pickBall);
			}
		}

		if (obj.getResult().getDraw().getSpecial() != null
				&& obj.getSpecialPickArray().length > 0) {
			for (int i = 0; i < obj.getSpecialPickArray().length; i++) {
				// ballIndex continues from the last general index and is incremented before use.
				// After general indices 0 to 5, the first special ball gets 6 and lands on shelf
				// 6/6 = 1.
				ballIndex++;
				PickBall pickBall = (PickBall) inflater.inflate(
						R.layout.inflate_pick_ball, null);
				pickBall.setText(obj.getSpecialPickArray()[i]);
				pickBall.setBackgroundResource(ColorUtils.getPickBallBackground(
						lotteryName, true));
				if (obj.getSpecialMatchingPickArray() != null
						&& obj.getSpecialMatchingPickArray().length > 0) {
					if (TextUtils.isMatch(obj.getSpecialPickArray()[i], obj.getSpecialMatchingPickArray())) {
						priorWinnerResultFlag = true;
						pickBall.setStarImageVisibility(View.VISIBLE);
						pickBall.setTextColor(ColorUtils.getTextColor(
								lotteryName, true, true));
					} else {
						pickBall.setTextColor(ColorUtils.getTextColor(lotteryName,
								true, false));
					}
				} else {
					pickBall.setStarImageVisibility(View.GONE);
					pickBall.setTextColor(ColorUtils.getTextColor(lotteryName,
							true, false));
				}
				luckshelfArray[ballIndex / 6].addView(pickBall);
			}
		}
				
		// A match in either loop sets the flag. Resource 0 clears a highlight left on a recycled
		// row.
		if (priorWinnerResultFlag) {
			view.setBackgroundResource(R.drawable.oie_2);
			
		} else {
			view.setBackgroundResource(0);
		}
		
	return view;
	
	}
	
	
	/**
	 * For example, 7 balls give 7/6 + 1 = 2 shelves and 12 balls give 2. Removing all views first
	 * drops shelves and balls from an earlier bind of this row. The shelves are added in order and
	 * the returned array indexes them for getView. 0 balls yields an empty array.
	 */
	private LinearLayout[] getLuckShelf(int totalballs,
			LinearLayout linearShelf) {
		// one shelf per six balls, rounded up

		int totalshelf = 0;
		totalshelf = (totalballs % 6 == 0) ? totalballs / 6 : (totalballs / 6)
				+ 1;
		linearShelf.removeAllViews();
		Log.i(getClass().getSimpleName(), "" + totalballs);
		LinearLayout luckyshelfLayouts[] = new LinearLayout[totalshelf];
		Log.i(getClass().getSimpleName(), "" + luckyshelfLayouts.length);
		for (int x = 0; x < totalshelf; x++) {
			LinearLayout shelfcontainer = (LinearLayout) inflater.inflate(
					R.layout.result_shelf, null);
			luckyshelfLayouts[x] = shelfcontainer;
			linearShelf.addView(shelfcontainer);
		}
		return luckyshelfLayouts;
	}
	
	/**
	 * Caches the row's child views and is stored as the row's tag.
	 */
	private class PriorHolder {
		TextView dateText, specText, potentialText, jackpotText;
		LinearLayout shelfLinearLayout, prior_jackpot_Layout;
	}

}
