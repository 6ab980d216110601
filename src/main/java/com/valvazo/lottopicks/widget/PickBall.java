/*
 * Ball view inflated from R.layout.pickball, holding a number text and a star image. Callers set
 * the text, text color, star visibility and background. Once the text view exists, backgrounds go
 * onto it instead of the layout.
 */
package com.valvazo.lottopicks.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvazo.lottopicks.R;

public class PickBall extends RelativeLayout {

	Context context;
	AttributeSet attributeSet;

	private TextView ballTextView;
	private ImageView starImageView;

	LayoutInflater inflater;

	public PickBall(Context context) {
		super(context);
		this.context = context;
		initializeLayoutBasics();
	}

	public PickBall(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attributeSet = attrs;
		initializeLayoutBasics();
	}

	private void initializeLayoutBasics() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflation must come before the lookups; setText, getText and setTextColor all assume
		// ballTextView was found.
		inflater.inflate(R.layout.pickball, this);
		ballTextView = (TextView) findViewById(R.id.pickBallText);
		starImageView = (ImageView) findViewById(R.id.pickBallStar);

	}

	public void setText(String text) {
		ballTextView.setText(text);
	}
	/**
	 * Returns the text view's current content as a String, normally what setText last stored.
	 */
	public String getText() {
		return ballTextView.getText().toString();
	}

	/**
	 * Each branch passes on the same constant it matched, so any value, including ones outside
	 * GONE, VISIBLE and INVISIBLE, reaches setVisibility unchanged.
	 */
	public void setStarImageVisibility(int visible) {
		switch (visible) {
		case GONE:
			starImageView.setVisibility(View.GONE);
			break;
		case VISIBLE:
			starImageView.setVisibility(View.VISIBLE);
			break;
		case INVISIBLE:
			starImageView.setVisibility(View.INVISIBLE);
			break;
		default:
			starImageView.setVisibility(visible);
			break;
		}
	}

	/**
	 * The background is applied to the inner text view, not to this layout, setBackgroundResource
	 * included. A background from XML, set before the text view exists, stays on the layout.
	 */
	@Override
	public void setBackgroundDrawable(Drawable background) {
		if (ballTextView == null) {
			super.setBackgroundDrawable(background);
			return;
		}
		ballTextView.setBackgroundDrawable(background);
	}
	
	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
	}
	public void setTextColor(int color){
		ballTextView.setTextColor(color);
	}
}
