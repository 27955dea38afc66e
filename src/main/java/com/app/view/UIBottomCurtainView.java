/*
 * A vertical LinearLayout that moves its content through its own scroll offset: scrollY 0 shows
 * the content in place, and scrollY -height pushes it fully below the view's bounds. show and
 * dismiss start a Scroller animation toward one of those two offsets, computeScroll steps the
 * animation each frame, and onLayout snaps to the resting offset whenever no animation is running.
 * While the curtain is shown and sliding is enabled, touch drags the offset directly, and lifting
 * the finger decides between show and dismiss. Both listeners are optional.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/** 底部幕布: show升起, dismiss落下; 可下拉, 拉过三分之一高度松手即关闭 */
public class UIBottomCurtainView extends LinearLayout {

	private static final int DURATION = 300;
	private Scroller scroller;
	private boolean isShow = false;
	private boolean slidingEnabled = true;
	private float lastY;
	private onStatusListener onStatusListener;
	private IScrollProgressListener scrollProgressListener;

	public UIBottomCurtainView(Context context) {
		this(context, null);
	}

	public UIBottomCurtainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		scroller = new Scroller(context);
	}

	public void addChildview(View childview) {
		addView(childview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public boolean isShow() {
		return isShow;
	}

	public void show() {
		isShow = true;
		if (onStatusListener != null) {
			onStatusListener.onShow();
		}
		// Animates from the current offset back to 0 over DURATION ms; onShow fires as the
		// animation starts.
		scroller.startScroll(0, getScrollY(), 0, -getScrollY(), DURATION);
		invalidate();
	}

	public void dismiss() {
		isShow = false;
		// The distance -height - scrollY ends the animation at -height from any start: from -200
		// with height 900 it scrolls by -700. onDismiss fires right after the animation starts,
		// not when it ends.
		scroller.startScroll(0, getScrollY(), 0, -getHeight() - getScrollY(), DURATION);
		invalidate();
		if (onStatusListener != null) {
			onStatusListener.onDismiss();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (scroller.isFinished()) {
			// Without this snap, a curtain laid out while hidden would sit at offset 0 and be
			// visible before any animation ran.
			scrollTo(0, isShow ? 0 : -getHeight());
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			progress();
			// postInvalidate keeps frames coming until the Scroller reports it is finished.
			postInvalidate();
		}
	}

	private void progress() {
		if (scrollProgressListener != null && getHeight() > 0) {
			// distance is the absolute value of scrollY: 0 when fully shown and the height when
			// fully hidden.
			scrollProgressListener.progress(isShow, Math.abs(getScrollY()), getHeight());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the curtain is hidden or sliding is off, touches get the default LinearLayout
		// handling.
		if (!slidingEnabled || !isShow) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger down lowers scrollY, which moves the content down. The result is
			// clamped to -height..0, so the content never rises above its shown position.
			int y = getScrollY() - (int) (event.getY() - lastY);
			scrollTo(0, Math.max(-getHeight(), Math.min(0, y)));
			lastY = event.getY();
			progress();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// With height 900, a drag to offset -301 dismisses. A drag to -300 or less animates
			// back to shown and calls onShow again.
			if (-getScrollY() > getHeight() / 3) {
				dismiss();
			} else {
				show();
			}
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	public void setSlidingEnabled(boolean slidingEnabled) {
		this.slidingEnabled = slidingEnabled;
	}

	public void setOnStatusListener(onStatusListener onStatusListener) {
		this.onStatusListener = onStatusListener;
	}

	public void setScrollProgressListener(IScrollProgressListener scrollProgressListener) {
		this.scrollProgressListener = scrollProgressListener;
	}

	public interface onStatusListener {
		void onShow();

		void onDismiss();
	}

	public interface IScrollProgressListener {
		/** distance: 离显示位置的距离, 0 到 curtainHeight */
		void progress(boolean isShow, int distance, int curtainHeight);
	}
}
