/*
 * Pull-to-refresh scroll view built on PullRefreshScrollView that leaves mostly-horizontal drags
 * to its children: each move is compared with the touch-down point, and when the horizontal
 * distance exceeds the vertical it does not intercept. Vertical drags and all other events go to
 * the parent class's interception logic.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.app.view.pullrefreshview.PullRefreshScrollView;

public class UIRefreshHorizontalScrollView extends PullRefreshScrollView {
	private float mLastMotionX;
	private float mLastMotionY;

	public UIRefreshHorizontalScrollView(Context context) {
		super(context);
	}

	public UIRefreshHorizontalScrollView(Context context, AttributeSet attrs) {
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
