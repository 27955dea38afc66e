package com.app.view.swipebacklayout;

/**
 * This defines your APIs for swipeback
 */
public interface SwipeBackActivityBase {
	/**
	 * If you want have the swipe back feature enable true,don't enable false
	 * 
	 * @param swipeEnable
	 *            true enable
	 */
	public void setSwipeBackEnable(boolean swipeEnable);

	/**
	 * Scroll out contentView and finish the activity
	 */
	public void scrollToFinishActivity();

	/**
	 * get swipebackLayout,help operating user interface.
	 */
	public SwipeBackLayout getSwipeBackLayout();

}
