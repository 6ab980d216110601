/*
 * Builds the views a wheel shows for its items. Subclasses give the count and each item's text.
 * getItem turns an index into a view, reusing the view passed in, and sets the text either on a
 * plain centred TextView styled from textColor and textSize or on the text view found in an
 * inflated item layout.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the wheel adapters: each item is a view showing getItemText(index), either the text
 * view of an item layout or, without one, a plain centred TextView.
 */
public abstract class AbstractWheelTextAdapter {

	/**
	 * Zero as a resource id means that no layout or no text view was given.
	 */
	private static final int	NO_RESOURCE	= 0;

	protected Context			context;
	private LayoutInflater		inflater;
	private int					itemResource;
	private int					itemTextResource;
	private int					textColor	= 0xFF101010;
	private int					textSize	= 24;

	protected AbstractWheelTextAdapter(Context context) {
		this(context, NO_RESOURCE, NO_RESOURCE);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		View view = convertView;
		if (view == null) {
			view = itemResource == NO_RESOURCE ? new TextView(context)
					: inflater.inflate(itemResource, parent, false);
		}
		CharSequence text = getItemText(index);
		// The plain TextView is restyled on every call, so a reused view takes the current colour
		// and size, with the size in sp; a layout without a text id is returned with its text
		// unset.
		if (itemResource == NO_RESOURCE) {
			TextView textView = (TextView) view;
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			textView.setTextColor(textColor);
			textView.setText(text);
		} else if (itemTextResource != NO_RESOURCE) {
			((TextView) view.findViewById(itemTextResource)).setText(text);
		}
		return view;
	}
}
