/*
 * Scroll view that gives up mostly-horizontal drags: on each move it compares the total distance
 * from the touch-down point, and when the horizontal part is larger it declines to intercept so
 * children keep the swipe; otherwise ScrollView's own interception decides.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class UIHeadScrollGridView extends ScrollView {
	private float mLastMotionX;
	private float mLastMotionY;

	public UIHeadScrollGridView(Context context) {
		super(context);
	}

	public UIHeadScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();
		float xDiff;
		float yDiff;
		switch (action) {

		case MotionEvent.ACTION_MOVE:
			xDiff = x - mLastMotionX;
			xDiff = Math.abs(xDiff);
			yDiff = y - mLastMotionY;
			yDiff = Math.abs(yDiff);
			if (xDiff > yDiff) {
				return false;
			}
			break;

		case MotionEvent.ACTION_DOWN:

			mLastMotionX = x;

			mLastMotionY = y;

			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
