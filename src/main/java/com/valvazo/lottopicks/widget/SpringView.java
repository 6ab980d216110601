/*
 * Pull-down spring handle drawn as one of six bitmaps. A press inside the view notifies the
 * listener and arms a drag, and moves pick a frame from the finger's Y. Lifting the finger calls
 * spin and starts a Timer that steps the frame back to 0 every 100 ms. The timer thread updates
 * currentY and frame, then posts to myHandler, which redraws on the view's thread.
 */
package com.valvazo.lottopicks.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.valvazo.lottopicks.R;
import com.valvazo.lottopicks.interfaces.SpringListener;

import java.util.Timer;
import java.util.TimerTask;

public class SpringView extends ImageView implements View.OnTouchListener {

	Bitmap spring, spring1, spring2, spring3, spring4, spring5;
	SpringListener springListener;
	static final int MOVE_DOWN = 1;
	static final int MOVE_UP = 2;
	static final int IDLE = 0;

	int state = IDLE;

	/**
	 * Static, so it is sized once from the first view that gets a touch and shared by all
	 * instances.
	 */
	static int[] SPRING_BUTTON;

	int frame;
	int currentY;
	int unWindSpeed;
	final static int TOTAL_FRAMES = 6;

	Timer timer;
	Paint mPaint = new Paint();

	public SpringView(Context context) {
		super(context);
		unWindSpeed = 10;
		initialize();
	}

	public SpringView(Context context, AttributeSet attrs) {
		super(context, attrs);
		unWindSpeed = 10;
		initialize();

	}

	public SpringView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		unWindSpeed = 10;
		initialize();

	}

	public void setSpringListener(SpringListener springListener) {
		this.springListener = springListener;
	}

	void initialize() {
		state = IDLE;
		if (spring == null) {
			spring = BitmapFactory.decodeResource(getResources(),
					R.drawable.spring);
			spring1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.spring1);
			spring2 = BitmapFactory.decodeResource(getResources(),
					R.drawable.spring2);
			spring3 = BitmapFactory.decodeResource(getResources(),
					R.drawable.spring3);
			spring4 = BitmapFactory.decodeResource(getResources(),
					R.drawable.spring4);
			spring5 = BitmapFactory.decodeResource(getResources(),
					R.drawable.spring5);
			setFrameNumber(frame);
			this.invalidate();
		}
		this.setOnTouchListener(this);
	}

	boolean isTouchInsideBox(int eX, int eY, int bX, int bY, int bW, int bH) {
		return eX >= bX && eX <= (bX + bW) && eY >= bY && eY <= (bY + bH);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (SPRING_BUTTON == null) {
			SPRING_BUTTON = new int[] { 0, 0, getWidth(),
					getHeight() / TOTAL_FRAMES };
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (state == IDLE) {
				if (isTouchInsideBox((int) event.getX(), (int) event.getY(),
						SPRING_BUTTON[0], SPRING_BUTTON[1], SPRING_BUTTON[2],
						getHeight())) {
					if (springListener != null)
						springListener.pressed();
					state = MOVE_DOWN;
				}
			}
			break;

		// Starts spin and the unwind on every lift, whether or not the press armed a drag.
		case MotionEvent.ACTION_UP:
			releaseSpring();
			break;

		case MotionEvent.ACTION_MOVE:
			if (state == MOVE_DOWN) {
				currentY = (int) event.getY();
				// Snaps to the bottom once within one sixth of it. With height 600, unitWidth is
				// 120: Y 250 gives frame 2, and Y 510 becomes 600, frame 5.
				if (currentY + SPRING_BUTTON[3] >= getHeight()) {
					currentY = getHeight();
				}
				int unitWidth = getHeight() / (TOTAL_FRAMES - 1);
				frame = currentY / unitWidth;
				setFrameNumber(frame);
				this.invalidate();
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			state = IDLE;
			frame = 0;
			setFrameNumber(frame);
			this.invalidate();
			break;
		}

		return true;
	}

	/**
	 * Values outside 0..5 are ignored and the current image stays.
	 */
	void setFrameNumber(int frame) {
		switch (frame) {
		case 0:
			setImageBitmap(spring);
			break;

		case 1:
			setImageBitmap(spring1);
			break;

		case 2:
			setImageBitmap(spring2);
			break;

		case 3:
			setImageBitmap(spring3);
			break;

		case 4:
			setImageBitmap(spring4);
			break;

		case 5:
			setImageBitmap(spring5);
			break;
		}
	}

	private void releaseSpring() {
		if (springListener != null)
			springListener.spin();

		state = MOVE_UP;
		// A release during an unwind replaces its timer, so the old one is cancelled.
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		// unwind the spring two frames per tick until it is back at the top
		timer.schedule(new TimerTask() {

			// Runs on the timer thread. With height 600 it moves 240 px per tick, so from 600 the
			// frames go 3, then 1, then the reset sets currentY to 0 and frame 0.
			public void run() {
				int unitWidth = getHeight() / (TOTAL_FRAMES - 1);
				unWindSpeed = unitWidth * 2;
				currentY = currentY - unWindSpeed;
				if (currentY <= 0) {
					resetSpring();
				}
				frame = currentY / unitWidth;
				myHandler.sendEmptyMessage(0);
			}
		}, 0, 100);
	}

	/**
	 * Created during construction, so it binds to that thread's looper and runs the redraw there
	 * rather than on the timer thread.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setFrameNumber(frame);
			SpringView.this.invalidate();
		}
	};

	/**
	 * When called from inside the task, cancelling stops later ticks while the current one
	 * finishes.
	 */
	void resetSpring() {
		if (timer != null)
			timer.cancel();
		timer = null;
		state = IDLE;
		currentY = 0;

	}
}
