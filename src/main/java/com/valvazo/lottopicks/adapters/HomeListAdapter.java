/*
 * Feeds the home list with one row per Lottery, showing its name banner, last draw date and
 * jackpot, next draw date and jackpot, the drawn balls in shelves of six, and the potential
 * winning text. The constructor reorders the given list in place so that Mega Millions and
 * Powerball come first. getView then binds the lottery at each position through a cached
 * ResultHolder. Balls are laid out by getLuckShelf, with running index n placing a ball on shelf
 * n/6, and numbers found in the lottery's matching arrays are starred. One click listener serves
 * both the more text and the help icon of every row.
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
import com.valvazo.lottopicks.model.Lottery;
import com.valvazo.lottopicks.utils.ColorUtils;
import com.valvazo.lottopicks.utils.TextUtils;
import com.valvazo.lottopicks.widget.PickBall;

import java.util.Collections;
import java.util.List;

public class HomeListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * This is the same list object the caller passed in, so the swaps in sortList change the
     * caller's order too.
     */
    private List<Lottery> lotteries;
    private ViewOnClickListener clickListener;

    public HomeListAdapter(List lotteryResult, Context context,
            ViewOnClickListener clickListener) {
        this.lotteries = lotteryResult;
        // Sorting runs before any row is bound, so getItem and getView positions already reflect
        // the new order.
        sortList();
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.clickListener = clickListener;
    }

    /**
     * Moves Mega Millions to slot 0 when the list has at least two items, and Powerball to slot 1
     * when it has at least three; names are trimmed and compared ignoring case. Trace: [A, B, Mega
     * Millions, Powerball] swaps 0 and 2 at i=2, giving [Mega Millions, B, A, Powerball]. It then
     * swaps 1 and 3 at i=3, giving [Mega Millions, Powerball, A, B].
     */
    private void sortList() {
        int i = 0;
        for (Lottery mylottery : lotteries) {
            if (mylottery.getName().trim().equalsIgnoreCase("Mega Millions")) {
                if (lotteries.size() > 1) {
                    Collections.swap(lotteries, 0, i);
                }
            } else if (mylottery.getName().trim().equalsIgnoreCase("Powerball")) {
                if (lotteries.size() > 2) {
                    Collections.swap(lotteries, 1, i);
                }
            }
            i++;
        }

    }

    @Override
    public int getCount() {
        return lotteries.size();
    }

    @Override
    public Lottery getItem(int position) {
        return lotteries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they follow the order left by sortList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ResultHolder resultHolder = null;
        // First inflation caches the views in a ResultHolder tag and recycled rows reuse them,
        // which is why each branch below sets both the shown and the hidden state.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.list_result_view, null);
            resultHolder = new ResultHolder();
            resultHolder.lotteryNameText = (TextView) view
                    .findViewById(R.id.lr_title_TextView);

            resultHolder.pastResultDateText = (TextView) view
                    .findViewById(R.id.lr_date_text);
            resultHolder.jackpotText = (TextView) view
                    .findViewById(R.id.lr_past_jackpot);

            resultHolder.nextJackpotTitleText = (TextView) view
                    .findViewById(R.id.nextDrawText);
            resultHolder.nextResultDateText = (TextView) view
                    .findViewById(R.id.lr_next_draw_date_text);
            resultHolder.nextJackpotText = (TextView) view
                    .findViewById(R.id.lr_next_draw_text);

            resultHolder.linearShelf = (LinearLayout) view
                    .findViewById(R.id.linearShelf);
            resultHolder.potentialTextView = (TextView) view
                    .findViewById(R.id.lr_result_potential);
            resultHolder.titlePanelLayout = (RelativeLayout) view
                    .findViewById(R.id.lr_title_panel);
            resultHolder.jackPotLayout = (LinearLayout) view
                    .findViewById(R.id.lr_jackpot);
            resultHolder.moreTextView = (TextView) view.findViewById(R.id.lr_more);
            resultHolder.helpIcon = (ImageView) view
                    .findViewById(R.id.lr_icon_HelpView);
            view.setTag(resultHolder);
        }
        resultHolder = (ResultHolder) view.getTag();
        Lottery lottery = lotteries.get(position);

        resultHolder.lotteryNameText.setText(lottery.getName());

        // Banner and jackpot backgrounds are both chosen from the trimmed lottery name.
        resultHolder.titlePanelLayout.setBackgroundResource(ColorUtils
                .getBannerBackgroundDrawable(lottery.getName().trim()));

        resultHolder.jackPotLayout.setBackgroundResource(ColorUtils
                .getJackPotBackground(lottery.getName().trim()));
        resultHolder.pastResultDateText.setText(TextUtils.dateFormat(lottery
                .getResult().getDate())); // past result date

        // A zero jackpot hides the box with INVISIBLE, which keeps its space, while the next-draw
        // fields below use GONE and collapse.
        if (0 != lottery.getJackpot()) {
            resultHolder.jackPotLayout.setVisibility(View.VISIBLE);
            resultHolder.jackpotText.setText(TextUtils.getJackpotText(
                    lottery.getJackpot(), lottery.getCurrency()));
        } else {
            resultHolder.jackPotLayout.setVisibility(View.INVISIBLE);
        }
        // NEXT RESULT date
        if (TextUtils.notEmpty(lottery.getNext_draw_date())) {
            // The next-draw title and date show or hide together, driven only by whether a next
            // draw date string is present.
            resultHolder.nextJackpotTitleText.setVisibility(View.VISIBLE);
            resultHolder.nextResultDateText.setVisibility(View.VISIBLE);
            resultHolder.nextResultDateText.setText(TextUtils.dateFormat(lottery
                    .getNext_draw_date()));
        } else {
            resultHolder.nextJackpotTitleText.setVisibility(View.GONE);
            resultHolder.nextResultDateText.setVisibility(View.GONE);
        }
        // next jackpot
        if (0 != lottery.getNext_jackpot()) {
            resultHolder.nextJackpotText.setVisibility(View.VISIBLE);
            String nJackpotString = TextUtils.getJackpotText(
                    lottery.getNext_jackpot(), lottery.getCurrency());
            resultHolder.nextJackpotText.setText(nJackpotString);
        } else {
            resultHolder.nextJackpotText.setVisibility(View.GONE);
        }

        // Special balls count only when the draw has a special entry and the array is non-empty;
        // e.g. 5 general plus 1 special give 6 balls and a single shelf.
        int ballCount = 0;
        if (lottery.getResult().getDraw().getSpecial() != null) {
            if (lottery.getSpecialPickArray().length > 0) {
                ballCount = ballCount + lottery.getSpecialPickArray().length;
            }
        }
        ballCount += lottery.getGeneralPickArray().length;

        resultHolder.linearShelf.removeAllViews();
        LinearLayout[] luckyshelf = getLuckShelf(ballCount,
                resultHolder.linearShelf);
        // index ends at the last general position and the special loop pre-increments it. With 5
        // general balls, the first special lands at index 5 on shelf 0, and a second at index 6 on
        // shelf 1.
        int index = 0;
        if (lottery.getGeneralPickArray().length > 0) {
            for (int i = 0; i < lottery.getGeneralPickArray().length; i++) {
                index = i;
                PickBall pick = (PickBall) layoutInflater.inflate(
                        R.layout.inflate_pick_ball, null);
                pick.setText(lottery.getGeneralPickArray()[i]);
                pick.setBackgroundResource(ColorUtils.getPickBallBackground(
                        lottery.getName(), false));
                // A ball gets the star and matched colour only when the matching array is
                // non-null, non-empty and contains this number; every other case hides the star
                // and uses the plain colour.
                if ((lottery.getGenMatchingPickArray() != null)
                        && lottery.getGenMatchingPickArray().length > 0) {
                    if (TextUtils.isMatch(lottery.getGeneralPickArray()[i], lottery.getGenMatchingPickArray())) {
                        pick.setStarImageVisibility(View.VISIBLE);
                        pick.setTextColor(ColorUtils.getTextColor(
                                lottery.getName(), false, true));
                    } else {
                        pick.setStarImageVisibility(View.GONE);
                        pick.setTextColor(ColorUtils.getTextColor(
                                lottery.getName(), false, false));
                    }
                } else {
                    pick.setStarImageVisibility(View.GONE);
                    pick.setTextColor(ColorUtils.getTextColor(
                            lottery.getName(), false, false));
                }
                luckyshelf[index / 6].addView(pick);
            }
        }

        // This uses the same condition as the ball count above, so the shelves already have room
        // for these specials.
        if (lottery.getResult().getDraw().getSpecial() != null) {
            if (lottery.getSpecialPickArray().length > 0) {
                for (int i = 0; i < lottery.getSpecialPickArray().length; i++) {
                    index++;
                    PickBall pick = (PickBall) layoutInflater.inflate(
                            R.layout.inflate_pick_ball, null);
                    pick.setText(lottery.getSpecialPickArray()[i]);
                    pick.setBackgroundResource(ColorUtils.getPickBallBackground(
                            lottery.getName(), true));
                    if ((lottery.getSpecialMatchingPickArray() != null)
                            && lottery.getSpecialMatchingPickArray().length > 0) {
                        if (TextUtils.isMatch(lottery.getSpecialPickArray()[i],
                                lottery.getSpecialMatchingPickArray())) {
                            pick.setStarImageVisibility(View.VISIBLE);
                            pick.setTextColor(ColorUtils.getTextColor(
                                    lottery.getName(), true, true));
                        } else {
                            pick.setStarImageVisibility(View.GONE);
                            pick.setTextColor(ColorUtils.getTextColor(
                                    lottery.getName(), true, false));
                        }
                    } else {
                        pick.setStarImageVisibility(View.GONE);
                        pick.setTextColor(ColorUtils.getTextColor(
                                lottery.getName(), true, false));
                    }
                    luckyshelf[index / 6].addView(pick);
                }
            }
        }

        // An empty potential winning clears the text, so a recycled row does not keep another
        // lottery's value.
        if (TextUtils.notEmpty(lottery.getPotential_winning())) {
            resultHolder.potentialTextView.setText("Potential winning: \n "
                    + lottery.getPotential_winning());
        } else {
            resultHolder.potentialTextView.setText("");
        }

        // Both clickable views get the row position as their id, which gives the shared listener a
        // way to tell which row was tapped.
        resultHolder.moreTextView.setOnClickListener(clickListener);
        resultHolder.moreTextView.setId(position);

        if (lottery.isHas_lottery_odds()) {

            resultHolder.helpIcon.setVisibility(View.VISIBLE);
            resultHolder.helpIcon.setOnClickListener(clickListener);
            resultHolder.helpIcon.setId(position);
        } else {
            resultHolder.helpIcon.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Views are looked up once per inflated row and stored as that row's tag.
     */
    static class ResultHolder {
        private TextView lotteryNameText;
        private TextView pastResultDateText;
        private TextView jackpotText;
        private TextView nextJackpotTitleText;
        private TextView nextResultDateText;
        private TextView nextJackpotText;
        private LinearLayout linearShelf;
        private TextView potentialTextView;
        private TextView moreTextView;
        private ImageView helpIcon;
        private RelativeLayout titlePanelLayout;
        private LinearLayout jackPotLayout;
    }

    /**
     * Clears the container and returns ceil(totalballs/6) freshly inflated result shelves in
     * display order: 12 balls give 2, 13 give 3, and 0 give none.
     */
    private LinearLayout[] getLuckShelf(int totalballs,
            LinearLayout linearShelf) {
        int totalshelf = 1;
        if (totalballs % 6 == 0) {
            totalshelf = totalballs / 6;
        } else {
            totalshelf = (totalballs / 6) + 1;
        }
        linearShelf.removeAllViews();
        Log.i(getClass().getSimpleName(), "" + totalballs);
        LinearLayout[] luckyshelfLayouts = new LinearLayout[totalshelf];
        LinearLayout layout;
        Log.i(getClass().getSimpleName(), "" + luckyshelfLayouts.length);
        for (int i = 0; i < totalshelf; i++) {
            layout = (LinearLayout) layoutInflater.inflate(
                    R.layout.result_shelf, null);
            luckyshelfLayouts[i] = layout;
            linearShelf.addView(layout);
        }
        return luckyshelfLayouts;
    }

}
