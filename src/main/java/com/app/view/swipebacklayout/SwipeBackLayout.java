/*
 * A FrameLayout subclass that adds nothing beyond the two standard constructors.
 */
package com.app.view.swipebacklayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** 滑动返回activity的内容布局 */
public class SwipeBackLayout extends FrameLayout {

	public SwipeBackLayout(Context context) {
		super(context);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
