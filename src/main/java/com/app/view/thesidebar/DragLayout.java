/*
 * Two-child sliding menu: the first child keeps its normal layout and the second, the content, is
 * shifted right by contentLeft, held between 0 and range, which is 60% of the width. Horizontal
 * drags past the touch slop are intercepted and move the content; on release it snaps open if past
 * half of range, otherwise closed. The status is derived from contentLeft alone.
 */
package com.app.view.thesidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** 侧滑菜单: 第一个子控件是菜单, 第二个是内容; 内容右滑最多露出60%宽度, 过半松手即打开 */
public class DragLayout extends FrameLayout {

	public enum Status {
		Drag, Open, Close
	}

	private int range;
	private int contentLeft;
	private float downX, downY, lastX;
	private int touchSlop;

	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public Status getStatus() {
		if (contentLeft == 0) {
			return Status.Close;
		} else if (contentLeft == range) {
			return Status.Open;
		}
		// Any position between the two ends, such as a partly dragged one.
		return Status.Drag;
	}

	public void open() {
		setContentLeft(range);
	}

	public void close() {
		setContentLeft(0);
	}

	private void setContentLeft(int left) {
		// Clamps to 0..range, e.g. 650 with range 600 gives 600; before the first size change
		// range is 0, so open has no effect.
		contentLeft = Math.max(0, Math.min(range, left));
		requestLayout();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// An open menu stays open by following the new range; otherwise the offset is only capped,
		// e.g. width 1000 to 800 moves range from 600 to 480.
		boolean open = contentLeft == range && range > 0;
		range = (int) (w * 0.6f);
		contentLeft = open ? range : Math.min(contentLeft, range);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View content = getChildAt(1);
		if (content != null) {
			// Runs after the default layout so it overrides the content's FrameLayout position;
			// its top is always 0.
			content.layout(contentLeft, 0, contentLeft + content.getMeasuredWidth(), content.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			// 横向滑动拖动菜单, 其余交给子控件
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				// Resetting lastX makes the content follow only the motion after the drag is
				// recognised, so it does not jump by the slop.
				lastX = ev.getX();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves by the finger's change since the last event; setContentLeft stops it at either
			// end.
			setContentLeft(contentLeft + (int) (event.getX() - lastX));
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// With range 600, a release at 301 opens and one at 300 closes.
			if (contentLeft > range / 2) {
				open();
			} else {
				close();
			}
			break;
		}
		return true;
	}
}
