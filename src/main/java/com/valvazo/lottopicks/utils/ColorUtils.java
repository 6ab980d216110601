/*
 * Maps a lottery name to a text color or a drawable resource, and every method is static and has
 * no state. Names are compared case-insensitively with "Mega Millions" and "Powerball", and any
 * other name falls into a shared default branch. A null name throws NullPointerException in every
 * method.
 */
package com.valvazo.lottopicks.utils;

import android.graphics.Color;
import android.util.Log;

import com.valvazo.lottopicks.R;

public class ColorUtils {

    private static final String megaMillions = "Mega Millions";
    private static final String powerBall = "Powerball";

    /**
     * Returns an ARGB color, opaque black unless a branch replaces it. A null name throws.
     */
    public static int getTextColor(String lotteryName, boolean specialBall, boolean match) {
        int textColor = Color.BLACK;

        if (lotteryName.equalsIgnoreCase(megaMillions)) {
            // Mega Millions keeps the default black text
        } else if (lotteryName.equalsIgnoreCase(powerBall)) {
            Log.i("Colorutils", powerBall);
            // Powerball: a matched regular ball turns red, a special ball is white whether or not
            // it matched, and an unmatched regular ball stays black.
            if (match && !specialBall) {
                Log.i("Colorutils", "Powerball-1");
                textColor = Color.RED;
            } else if (!match && specialBall) {
                Log.i("Colorutils", "Powerball-2");
                textColor = Color.WHITE;

            } else if (!match && !specialBall) {
                Log.i("Colorutils", "Powerball-3");

            } else if (match && specialBall) {
                Log.i("Colorutils", "Powerball-4");
                textColor = Color.WHITE;
            }
        } else {
            // For other lotteries the match flag is ignored: special balls are white and regular
            // balls are black.
            if (specialBall) {
                textColor = Color.WHITE;
            }
        }
        return textColor;

    }

    /**
     * Gold for Mega Millions, red for Powerball, and blue for any other name, including an empty
     * one.
     */
    public static int getBannerBackgroundDrawable(String lotteryName) {
        if (lotteryName.equalsIgnoreCase(megaMillions)) {
            return R.drawable.back_bar_gold;

        } else if (lotteryName.equalsIgnoreCase(powerBall)) {
            return R.drawable.back_bar_red;

        } else {
            return R.drawable.back_bar_blue;

        }
    }

    public static int getJackPotBackground(String lotteryName) {
        if (lotteryName.equalsIgnoreCase(megaMillions)) {
            return R.drawable.back_jackpot_gold;

        } else if (lotteryName.equalsIgnoreCase(powerBall)) {
            return R.drawable.back_jackpot_red;

        } else {
            return R.drawable.back_jackpot_blue;

        }
    }

    public static int getPickBallBackground(String lotteryName, boolean specialBall) {
        // Every branch below overwrites this value. The Powerball branch and the default branch
        // give the same result, and only Mega Millions uses yellow for a special ball.
        int background = R.drawable.ball_white_48px;

        if (lotteryName.equalsIgnoreCase(megaMillions)) {
            background = specialBall ? R.drawable.ball_yellow_48px : R.drawable.ball_white_48px;

        } else if (lotteryName.equalsIgnoreCase(powerBall)) {
            background = specialBall ? R.drawable.ball_red_48px : R.drawable.ball_white_48px;

        } else {
            background = specialBall ? R.drawable.ball_red_48px : R.drawable.ball_white_48px;

        }

        return background;
    }
}
