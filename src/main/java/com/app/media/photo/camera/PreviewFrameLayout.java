/*
 * A FrameLayout that measures itself to the largest size with the ratio mAspectRatio (width over
 * height) that fits the space offered, not counting padding. Changing the ratio requests a new
 * layout.
 */
package com.app.media.photo.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 按照片的宽高比显示预览的布局
 */
public class PreviewFrameLayout extends FrameLayout {

	private double mAspectRatio = 4.0 / 3.0;

	public PreviewFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAspectRatio(double ratio) {
		if (mAspectRatio != ratio) {
			mAspectRatio = ratio;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int hPadding = getPaddingLeft() + getPaddingRight();
		int vPadding = getPaddingTop() + getPaddingBottom();
		int previewWidth = MeasureSpec.getSize(widthSpec) - hPadding;
		int previewHeight = MeasureSpec.getSize(heightSpec) - vPadding;

		// 在可用的范围内取最大的、宽高比正确的大小
		if (previewWidth > previewHeight * mAspectRatio) {
			previewWidth = (int) (previewHeight * mAspectRatio + .5);
		} else {
			previewHeight = (int) (previewWidth / mAspectRatio + .5);
		}
		super.onMeasure(MeasureSpec.makeMeasureSpec(previewWidth + hPadding, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(previewHeight + vPadding, MeasureSpec.EXACTLY));
	}
}
