/*
 * A vertical ScrollView that leaves mostly horizontal drags to its children, so content inside it
 * that scrolls sideways keeps working.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可以嵌套横向滑动控件的ScrollView：横向滑动不拦截，交给子控件
 */
public class UIScrollViewNestHorizontalScrollView extends ScrollView {
	private float mLastMotionX;
	private float mLastMotionY;

	public UIScrollViewNestHorizontalScrollView(Context context) {
		super(context);
	}

	public UIScrollViewNestHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			mLastMotionY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Movement is measured from the down point, because the saved coordinates are not
			// updated on move. A move of dx 30 and dy 10 is left to the child, while dx 10 and dy
			// 30 goes to ScrollView's own interception check.
			if (Math.abs(ev.getX() - mLastMotionX) > Math.abs(ev.getY() - mLastMotionY)) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
