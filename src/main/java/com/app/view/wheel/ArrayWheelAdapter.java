/*
 * Supplies wheel item text from a fixed array, passing the item layout and text-field ids to the
 * superclass and turning each element into display text.
 */
package com.app.view.wheel;

import android.content.Context;

/**
 * 
 * Array wheel adapter.
 * 
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	// items
	private T items[];

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param items
	 *            the items
	 */
	public ArrayWheelAdapter(Context context, T items[], int resource,
			int textFieldResourceId) {
		super(context, resource, textFieldResourceId);

		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// An index outside the array gives null; CharSequence items are returned unchanged and any
		// other item through toString.
		if (index >= 0 && index < items.length) {
			T item = items[index];
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
