/*
 * Draws a vertical wheel of adapter items and turns it by touch or by call. Every movement,
 * whether a finger drag, a fling or an animated turn, arrives as pixel deltas in doScroll, which
 * folds each whole item passed into currentItem and keeps the remainder in scrollingOffset.
 * animationStep drives the Scroller frame by frame; when a fling or turn ends it hands over to
 * justify, and the end of justify's settling run calls finishScrolling. Scroll listeners hear one
 * start and one finish for each such run, and change listeners hear each change of the current
 * item.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * A vertical wheel of the adapter's items: the current item sits in the marked middle row, a drag
 * turns the wheel, a fling keeps it turning, and it always settles on a whole item. Calls made
 * from another thread are handed to the main looper.
 */
public class WheelView extends View {

	/**
	 * Delay between animation steps, about sixty a second.
	 */
	private static final int	FRAME_MS		= 16;
	/**
	 * Length of justify's settling run; TURN_MS is the length of an animated setCurrentItem.
	 */
	private static final int	SETTLE_MS		= 300;
	private static final int	TURN_MS			= 400;

	/** Set by the app's scroll listeners while this wheel turns; read by its spin thread. */
	public volatile boolean		_isScrolling;

	private AbstractWheelTextAdapter	viewAdapter;
	private int					visibleItems	= 5;
	private int					currentItem;
	private boolean				isCyclic;

	/** Pixels the items are moved down from their resting place, within one item height. */
	private int					scrollingOffset;
	/**
	 * True from the first startScrolling to the matching finishScrolling, so listeners hear one
	 * start and one finish however many drags and animations come between.
	 */
	private boolean				isScrollingPerformed;
	/**
	 * Marks the running animation as justify's own, so its end finishes the scrolling instead of
	 * justifying again.
	 */
	private boolean				isJustifying;
	/**
	 * Scroller Y already passed to doScroll; every animation starts its scroller at 0, so this is
	 * reset to 0 along with it.
	 */
	private int					lastScrollY;
	/**
	 * Finger Y already turned into scrolling; it keeps the fraction dropped when a move is cut to
	 * whole pixels.
	 */
	private float				lastTouchY;

	private final Scroller		scroller;
	private VelocityTracker		velocityTracker;
	/**
	 * Bound to the main looper, so posted steps run on the UI thread whichever thread posts them.
	 */
	private final Handler		handler			= new Handler(Looper.getMainLooper());
	private final Paint			bandPaint		= new Paint();
	/**
	 * One reusable item view per drawn row, passed back to the adapter as convertView.
	 */
	private View[]				itemViews		= new View[0];

	private final List<OnWheelChangedListener>	changingListeners	= new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener>	scrollingListeners	= new ArrayList<OnWheelScrollListener>();

	/**
	 * Passes the scroller's movement since the last frame to doScroll and reposts itself until the
	 * scroller stops. A doScroll that reaches an end of a non-cyclic wheel force-finishes the
	 * scroller, so the isFinished check ends the loop early.
	 */
	private final Runnable		animationStep	= new Runnable() {
		public void run() {
			boolean running = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (running && !scroller.isFinished()) {
				handler.postDelayed(this, FRAME_MS);
			} else if (!isJustifying) {
				// A fling or turn has ended: settle on a whole item, which runs this loop once
				// more as a justifying animation.
				justify();
			} else {
				finishScrolling();
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		bandPaint.setColor(0x5533B5E5);
		setBackgroundColor(0xFFF2F2F2);
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// Rows run from -(visibleItems/2 + 1) to +(visibleItems/2 + 1): for 4 visible items that
		// is rows 0 to 6, which fills the 4 + 3 slots; an odd count uses one fewer.
		itemViews = new View[visibleItems + 3];
		// Pulls the current item into range for a shorter list; an empty adapter leaves it at 0.
		if (currentItem >= viewAdapter.getItemsCount()) {
			currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public AbstractWheelTextAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		itemViews = new View[visibleItems + 3];
		requestLayout();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Moves to the item, at once or by an animated turn the short way round.
	 */
	public void setCurrentItem(final int index, final boolean animated) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(new Runnable() {
				public void run() {
					setCurrentItem(index, animated);
				}
			});
			return;
		}
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// A cyclic wheel wraps the index, so -1 with 10 items becomes 9; other wheels clamp it to
		// the first or last item.
		int target = isCyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
		if (animated) {
			int items = target - currentItem;
			// The short way round: with 10 items, going from 1 to 9 is 8 forward, more than 5, so
			// it turns 2 back instead.
			if (isCyclic && Math.abs(items) > count / 2) {
				items += items > 0 ? -count : count;
			}
			scroll(items, TURN_MS);
		} else {
			// Stops any running animation and drops the partial offset before jumping straight to
			// the item.
			scroller.forceFinished(true);
			scrollingOffset = 0;
			changeCurrentItem(target);
			invalidate();
		}
	}

	/**
	 * Turns the wheel by the given number of items over the given time.
	 */
	public void scroll(final int items, final int time) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(new Runnable() {
				public void run() {
					scroll(items, time);
				}
			});
			return;
		}
		// Must come before startScroll, because it force-finishes the scroller and would cancel
		// the new scroll; the posted step runs only after this method returns.
		startAnimation(false);
		// A negative dy moves items up, toward later items, and subtracting scrollingOffset lands
		// exactly on a row: 2 items of 40 px with offset 10 gives -90, which doScroll turns into
		// two items forward with offset 0.
		scroller.startScroll(0, 0, 0, -items * getItemHeight() - scrollingOffset, time);
	}

	private void startAnimation(boolean justifying) {
		handler.removeCallbacks(animationStep);
		scroller.forceFinished(true);
		lastScrollY = 0;
		isJustifying = justifying;
		startScrolling();
		handler.post(animationStep);
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	/** Settles the wheel on the nearest whole item. */
	private void justify() {
		int itemHeight = getItemHeight();
		// By default it goes back to the resting place; past half an item it goes on to the
		// neighbour if the wheel can move there, so offset 25 with 40 px items moves 15 more,
		// which doScroll turns into the previous item.
		int distance = -scrollingOffset;
		if (scrollingOffset > itemHeight / 2 && canMove(-1)) {
			distance = itemHeight - scrollingOffset;
		} else if (scrollingOffset < -itemHeight / 2 && canMove(1)) {
			distance = -itemHeight - scrollingOffset;
		}
		// Already settled: ends the scrolling without another animation.
		if (distance == 0) {
			finishScrolling();
			return;
		}
		startAnimation(true);
		scroller.startScroll(0, 0, 0, distance, SETTLE_MS);
	}

	private boolean canMove(int items) {
		int target = currentItem + items;
		return isCyclic || (target >= 0 && target < getItemsCount());
	}

	/**
	 * Moves the items down by delta pixels; each whole item passed changes the current item.
	 */
	private void doScroll(int delta) {
		int itemHeight = getItemHeight();
		int count = getItemsCount();
		if (itemHeight == 0 || count == 0) {
			return;
		}
		scrollingOffset += delta;
		// Integer division truncates toward zero, so 85 px with 40 px items is 2 items with 5 px
		// left, and -85 is -2 items with -5 px left.
		int items = scrollingOffset / itemHeight;
		int target = currentItem - items;
		scrollingOffset -= items * itemHeight;
		if (isCyclic) {
			target = (target % count + count) % count;
		} else if ((target <= 0 && (target < 0 || scrollingOffset > 0))
				|| (target >= count - 1 && (target > count - 1 || scrollingOffset < 0))) {
			// The ends of a wheel that doesn't wrap stop it.
			target = Math.max(0, Math.min(target, count - 1));
			scrollingOffset = 0;
			// Stops a fling here; animationStep then finds the scroller finished and justifies.
			scroller.forceFinished(true);
		}
		changeCurrentItem(target);
		invalidate();
	}

	private void changeCurrentItem(int index) {
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/** A row's height: the laid out height shared by the visible rows, else an item's own. */
	private int getItemHeight() {
		if (getHeight() > 0) {
			// Integer division: 252 px over 5 rows gives rows of 50 px.
			return getHeight() / visibleItems;
		}
		// Before layout, the current item measured without limits gives the height; with no item
		// it is 0, which makes doScroll and onDraw do nothing.
		View item = getItemView(0, currentItem);
		if (item == null) {
			return 0;
		}
		item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return item.getMeasuredHeight();
	}

	private View getItemView(int row, int index) {
		int count = getItemsCount();
		if (isCyclic && count > 0) {
			// An index outside the list gives no view, which leaves that row empty.
			index = (index % count + count) % count;
		}
		if (index < 0 || index >= count) {
			return null;
		}
		// Offers the row's previous view for reuse, with no parent to inflate into.
		View item = viewAdapter.getItem(index, itemViews[row], null);
		if (item.getLayoutParams() == null) {
			item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		itemViews[row] = item;
		return item;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		// Takes the current item's natural width and its height times visibleItems, each settled
		// against the parent's spec; with no items both are 0.
		View item = getItemView(0, currentItem);
		int itemHeight = 0;
		if (item != null) {
			item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			width = item.getMeasuredWidth();
			itemHeight = item.getMeasuredHeight();
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		if (itemHeight == 0) {
			return;
		}
		// Top of the middle row: 250 px high with 50 px rows puts it at 100.
		int top = (getHeight() - itemHeight) / 2;
		int half = visibleItems / 2 + 1;
		// One extra item is drawn on each side so rows sliding in at the edges show while
		// scrollingOffset is not 0.
		for (int i = -half; i <= half; i++) {
			View item = getItemView(i + half, currentItem + i);
			if (item != null) {
				item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
				item.layout(0, 0, getWidth(), itemHeight);
				canvas.save();
				canvas.translate(0, top + i * itemHeight + scrollingOffset);
				item.draw(canvas);
				canvas.restore();
			}
		}
		// Drawn after the items, so the band tints the current row on top of its item.
		canvas.drawRect(0, top, getWidth(), top + itemHeight, bandPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets a disabled or empty wheel pass touches on.
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			// A touch stops any fling or turn where it is; isScrollingPerformed stays set, so the
			// next up justifies even without a drag.
			handler.removeCallbacks(animationStep);
			scroller.forceFinished(true);
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int delta = (int) (event.getY() - lastTouchY);
			if (delta != 0) {
				startScrolling();
				// Advancing by the whole pixels used, rather than setting getY, carries the
				// fraction: going from 100 to 103.7 scrolls 3 and leaves 103.
				lastTouchY += delta;
				doScroll(delta);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// In pixels per second; a finger moving down gives a positive velocity, which the
			// fling turns into downward item movement.
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			// The tracker is returned at the end of every gesture and obtained again on the next
			// touch.
			velocityTracker.recycle();
			velocityTracker = null;
			if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
				startAnimation(false);
				// Bounds this wide leave the fling free; the ends of a non-cyclic wheel stop it in
				// doScroll.
				scroller.fling(0, 0, 0, velocity, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
			} else if (isScrollingPerformed) {
				justify();
			}
			break;
		}
		return true;
	}
}
