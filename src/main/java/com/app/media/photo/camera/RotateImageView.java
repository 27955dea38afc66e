/*
 * An ImageView that draws its content rotated about its centre by the negative of the stored
 * degree, and redraws only when the normalised degree changes.
 */
package com.app.media.photo.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图标随设备方向旋转的ImageView
 */
public class RotateImageView extends ImageView {

	private int mDegree = 0;

	public RotateImageView(Context context) {
		super(context);
	}

	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设备方向(0,90,180,270)，图标反向转同样的角度保持正立
	 */
	public void setDegree(int degree) {
		// Brings ordinary inputs into 0..359, for example 450 to 90 and -90 to 270, so that equal
		// angles compare equal and skip the redraw.
		degree = degree >= 0 ? degree % 360 : degree % 360 + 360;
		if (degree == mDegree) {
			return;
		}
		mDegree = degree;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int saveCount = canvas.save();
		canvas.rotate(-mDegree, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
