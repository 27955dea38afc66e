/*
 * A self-animating 270-degree arc whose start angle moves on 12 degrees every 30 ms while the view
 * is visible, changing colour after each full turn.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 旋转的加载圆弧，颜色可设置
 */
public class UILoadingBar extends View {

	private int[] colors = new int[] { 0xff888888 };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int angle;

	public UILoadingBar(Context context) {
		super(context);
	}

	public UILoadingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置加载圆弧的颜色，多个颜色轮流显示
	 */
	public void setColors(int[] colors) {
		this.colors = colors;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a tenth of the shorter side, at least 2 px, and the oval is inset by one
		// stroke: a 100x100 view gets stroke 10 and an oval from 10 to 90.
		float stroke = Math.max(2, Math.min(getWidth(), getHeight()) / 10f);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(colors[(angle / 360) % colors.length]);
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		canvas.drawArc(oval, angle % 360, 270, false, paint);
		if (getVisibility() == VISIBLE) {
			// angle wraps at 360 times the colour count. With two colours it runs 0..719, where
			// 0..359 draws colour 0 and 360..719 draws colour 1. Drawing stops scheduling further
			// frames once the view is not visible.
			angle = (angle + 12) % (360 * colors.length);
			postInvalidateDelayed(30);
		}
	}
}
