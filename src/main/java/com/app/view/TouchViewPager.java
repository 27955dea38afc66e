/*
 * A ViewPager that tells an optional listener whenever a finger goes down or moves on it, before
 * normal event handling.
 */
package com.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以通知触摸状态的ViewPager，广告轮播在用户触摸时暂停一次
 */
public class TouchViewPager extends ViewPager {

	private IToucheLitener toucheLitener;

	public TouchViewPager(Context context) {
		super(context);
	}

	public TouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (toucheLitener != null) {
			int action = ev.getAction();
			// Only down and move are reported, always with true; up and cancel report nothing. The
			// event goes on to ViewPager in every case.
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
				toucheLitener.touch(true);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setToucheLitener(IToucheLitener toucheLitener) {
		this.toucheLitener = toucheLitener;
	}

	public interface IToucheLitener {
		void touch(boolean isTouch);
	}
}
