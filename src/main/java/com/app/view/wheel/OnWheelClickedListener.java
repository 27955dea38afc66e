package com.app.view.wheel;

/**
 * 
 * Interface describes the click event for wheel items.
 * 
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when the wheel item was clicked
	 * 
	 * @param wheel
	 *            the wheel view
	 * @param itemIndex
	 *            the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
