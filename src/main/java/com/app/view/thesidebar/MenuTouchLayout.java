/*
 * Blocks touches to its children while the linked DragLayout is not closed: onInterceptTouchEvent
 * claims every event, and onTouchEvent consumes it and closes the menu when the finger lifts. When
 * the status is Close, both fall back to the LinearLayout default. setDragLayout must be called
 * before the first touch.
 */
package com.app.view.thesidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MenuTouchLayout extends LinearLayout {

	private DragLayout dl;

	public MenuTouchLayout(Context context) {
		super(context);
	}

	public MenuTouchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuTouchLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setDragLayout(DragLayout dl) {
		this.dl = dl;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (dl.getStatus() != DragLayout.Status.Close) {
			// 当菜单打开的时候，拦截,交给自己的onTouch处理
			return true;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dl.getStatus() != DragLayout.Status.Close) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				dl.close();
			}
			return true;
		}
		return super.onTouchEvent(event);
	};
}
