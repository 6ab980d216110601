package kankan.wheel.widget;

/**
 * Hears the start and the end of each drag, fling or animated turn of a wheel.
 */
public interface OnWheelScrollListener {

	/**
	 * Calls come in pairs. Started fires once per turn and finished fires once, and they never
	 * nest.
	 */
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
