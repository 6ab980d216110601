/*
 * Transparent container that inflates R.layout.header and keeps its TabBar and ActionBar children,
 * so screens can reach them through the getters.
 */
package com.valvazo.lottopicks.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.valvazo.lottopicks.R;

public class Header extends LinearLayout {
	Context context;
	private TabBar tabBar;
	private ActionBar actionBar;

	/** Simple constructor to use when creating a view from code. */
	public Header(Context context) {
		this(context, null);
	}

	public Header(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.TRANSPARENT);

		LayoutInflater m = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		m.inflate(R.layout.header, this);
		// The casts assume these ids name those widget types; an id missing from the layout leaves
		// the field null.
		tabBar = (TabBar) findViewById(R.id.header_TabBar);
		actionBar = (ActionBar)findViewById(R.id.header_actionBar);
	}

	public TabBar getTabBar() {
		return tabBar;		
	}
	
	public ActionBar getActionBar(){
		return actionBar;
	}

}
