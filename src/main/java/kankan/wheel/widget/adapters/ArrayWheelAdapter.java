package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Wheel adapter over an array: each item shows its element's toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	/**
	 * The array is held as given, not copied, so later changes to its elements show on the next
	 * draw.
	 */
	private T	items[];

	public ArrayWheelAdapter(Context context, T items[]) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// The index has already been range checked by getItem, but the element must not be null.
		return items[index].toString();
	}
}
