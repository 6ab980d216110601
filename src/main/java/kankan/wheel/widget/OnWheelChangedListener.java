package kankan.wheel.widget;

/**
 * Hears every change of a wheel's current item.
 */
public interface OnWheelChangedListener {

	/**
	 * This is called only when the item really changes, so oldValue never equals newValue.
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
