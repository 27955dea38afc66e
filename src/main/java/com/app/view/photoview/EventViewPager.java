/*
 * A ViewPager for PhotoView pages that turns an IllegalArgumentException thrown by its own touch
 * handling into an unhandled event instead of a crash.
 */
package com.app.view.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** 放 PhotoView 的ViewPager, 吞掉双指缩放时的 pointer index 异常 */
public class EventViewPager extends ViewPager {

	public EventViewPager(Context context) {
		super(context);
	}

	public EventViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			// On the exception it returns false, so the pager neither intercepts nor consumes that
			// event.
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
