/*
 * A view whose background shows the focus state (focusing, focused, failed or none) and whose
 * position follows the focus point through its layout margins.
 */
package com.app.media.photo.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.frame.R;

/**
 * 对焦框：按对焦状态换图
 */
public class FocusRectangle extends View {

	public FocusRectangle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 支持对焦区域时把框放在(left, top)，否则放在中间
	 */
	public void setFoucsLocation(int left, int top, boolean isFocusAreaSupport) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
			// Without focus-area support the margins are zeroed and the box is centred, so
			// coordinates from an earlier tap do not offset it. With support, LEFT|TOP gravity
			// makes the margins the box's top-left corner: left 200 and top 350 put it 200 px
			// right of and 350 px below the parent's top-left corner. Params that are not margin
			// params leave the call without effect.
			margin.leftMargin = isFocusAreaSupport ? left : 0;
			margin.topMargin = isFocusAreaSupport ? top : 0;
			if (params instanceof FrameLayout.LayoutParams) {
				((FrameLayout.LayoutParams) params).gravity = isFocusAreaSupport ? Gravity.LEFT | Gravity.TOP
						: Gravity.CENTER;
			}
			setLayoutParams(params);
		}
	}

	public void showStart() {
		setBackgroundResource(R.drawable.focus_focusing);
	}

	public void showSuccess() {
		setBackgroundResource(R.drawable.focus_focused);
	}

	public void showFail() {
		setBackgroundResource(R.drawable.focus_focus_failed);
	}

	public void clear() {
		setBackgroundDrawable(null);
	}
}
