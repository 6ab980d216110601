/*
 * A horizontal tab strip that inflates the tabbar layout into itself and wires three image icons
 * to navigation. A click is dispatched by the icon's view id. The matching call method first
 * broadcasts BROADCAST_ACTION and then starts that tab's activity from the stored context.
 * setIconHighLighted uses the same three ids to show one icon as pressed and the other two as
 * normal.
 */
package com.valvazo.lottopicks.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvazo.lottopicks.Did_I_Win_Activity;
import com.valvazo.lottopicks.HomeActivity;
import com.valvazo.lottopicks.MyLuckyNumbersActivity;
import com.valvazo.lottopicks.QuickPicksActivity;
import com.valvazo.lottopicks.R;

import java.util.List;

public class TabBar extends LinearLayout implements View.OnClickListener {
    /**
     * The action of the extra-free broadcast that sendBroadcast sends before every tab navigation.
     */
    public static String BROADCAST_ACTION = "com.valvazo.lottopicks.widget.SHUT_ACTIVITIES";
    private static int ACTIVITY_INDEX;
    ImageView resultsView, myNumbersView, didIwinView;
    Context context;
    private Intent intent;
    private boolean isActivityFound;

    public TabBar(Context context) {
	super(context);
    }

    public TabBar(Context context, AttributeSet attrs) {
	super(context, attrs);
	// Kept because the three call methods start activities with this field rather than with
	// getContext().
	this.context = context;
	setOrientation(HORIZONTAL);
	setBackgroundColor(Color.TRANSPARENT);
	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// Inflating with this as the root attaches the layout's children directly to this
	// LinearLayout, which is why findViewById on this finds the icons below.
	inflater.inflate(R.layout.tabbar, this);

	resultsView = (ImageView) this.findViewById(R.id.tabbar_results);
	// The ids are replaced with the fixed values 1001, 1002 and 1003 so that onClick and
	// setIconHighLighted can switch on constants. After this point, the R.id values no longer
	// locate these views.
	resultsView.setId(1001);
	myNumbersView = (ImageView) this.findViewById(R.id.tabbar_mynumbers);
	myNumbersView.setId(1002);
	didIwinView = (ImageView) this.findViewById(R.id.tabbar_didiwin);
	didIwinView.setId(1003);

	resultsView.setOnClickListener(this);
	didIwinView.setOnClickListener(this);
	myNumbersView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	// Any id other than 1001–1003 hits the default branch, and nothing happens.
	switch (v.getId()) {
	    case 1001:
		callHomeActivity();
		break;
	    case 1002:
		callMyNumbersActivity();
		break;
	    case 1003:
		callDoIWinActivity();
		break;
	    default:
		break;
	}
    }

    /**
     * Compares each task's top activity against
     * "ComponentInfo{com.valvazo.lottopicks/<activity>}", ignoring case, so activity must be the
     * class name as it appears in that string.
     */
    private boolean isActivtyOnTop(String activity) {
	ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
	Log.i(getClass().getSimpleName(), QuickPicksActivity.class.getCanonicalName());
	List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
	// This is reset on each call, so a match from an earlier call cannot carry over.
	isActivityFound = false;
	for (int i = 0; i < taskInfo.size(); i++) {
	    Log.i(getClass().getSimpleName(), taskInfo.get(i).topActivity.toString());
	    // ComponentName.toString puts the full class name after the slash. HomeActivity, for
	    // example, matches only when activity is "com.valvazo.lottopicks.HomeActivity".
	    if (taskInfo.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.valvazo.lottopicks/" + activity + "}")) {
		isActivityFound = true;
		break;
	    }
	}

	return isActivityFound;
    }

    private void callDoIWinActivity() {
	// The broadcast goes out before the new activity is started.
	sendBroadcast();
	intent = new Intent(context, Did_I_Win_Activity.class);
	context.startActivity(intent);
    }

    private void callMyNumbersActivity() {
	sendBroadcast();
	intent = new Intent(context, MyLuckyNumbersActivity.class);
	context.startActivity(intent);
    }

    private void callHomeActivity() {
	sendBroadcast();
	intent = new Intent(context, HomeActivity.class);
	context.startActivity(intent);
    }

    private void sendBroadcast() {
	Intent intent = new Intent();
	intent.setAction(BROADCAST_ACTION);
	getContext().sendBroadcast(intent);
    }

    public void isServiceRunning() {
	ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
	Log.i(getClass().getSimpleName(), QuickPicksActivity.class.getCanonicalName());
	List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
	isActivityFound = false;
	for (int i = 0; i < taskInfo.size(); i++) {
	    Log.i(getClass().getSimpleName(), taskInfo.get(i).topActivity.toString());

	}

    }

    /**
     * iconId takes the same 1001–1003 values used in onClick. For 1002, the my-numbers icon gets
     * its pressed drawable and the results and did-I-win icons get their normal ones. Any other
     * value leaves all three drawables unchanged.
     */
    public void setIconHighLighted(int iconId) {
	switch (iconId) {
	    case 1001:
		resultsView.setImageDrawable(getResources().getDrawable(R.drawable.title_result_pressed));
		myNumbersView.setImageDrawable(getResources().getDrawable(R.drawable.title_mynumber_normal));
		didIwinView.setImageDrawable(getResources().getDrawable(R.drawable.title_didwin_normal));
		break;
	    case 1002:
		resultsView.setImageDrawable(getResources().getDrawable(R.drawable.title_result_normal));
		myNumbersView.setImageDrawable(getResources().getDrawable(R.drawable.title_mynumber_pressed));
		didIwinView.setImageDrawable(getResources().getDrawable(R.drawable.title_didwin_normal));
		break;
	    case 1003:
		resultsView.setImageDrawable(getResources().getDrawable(R.drawable.title_result_normal));
		myNumbersView.setImageDrawable(getResources().getDrawable(R.drawable.title_mynumber_normal));
		didIwinView.setImageDrawable(getResources().getDrawable(R.drawable.title_didwin_pressed));
		break;
	}

    }
}
