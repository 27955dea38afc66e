package com.app.view.swipebacklayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout a swipe-back activity's content sits in (see SwipeBackActivityBase).
 */
public class SwipeBackLayout extends FrameLayout {

	public SwipeBackLayout(Context context) {
		super(context);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
