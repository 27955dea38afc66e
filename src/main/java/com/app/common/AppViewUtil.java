/*
 * Geometry helpers for views and text; the rectangle uses window coordinates, while the point test
 * uses screen coordinates.
 */
package com.app.common;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 视图工具
 */
public class AppViewUtil {

	/**
	 * 文字按paint绘制的宽度
	 */
	public static float getTxtWidth(String text, Paint paint) {
		return paint.measureText(text);
	}

	/**
	 * 视图在窗口中的区域
	 */
	public static Rect getViewRectInWindow(View view) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		// Right and bottom are exclusive edges, following Rect's convention.
		return new Rect(location[0], location[1], location[0] + view.getWidth(),
				location[1] + view.getHeight());
	}

	/**
	 * 屏幕坐标(x,y)是否落在视图内
	 */
	public static boolean constansPoint(View view, int x, int y) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Half-open bounds: a view at x 100 with width 50 contains x 100 to 149, not 150.
		return x >= location[0] && x < location[0] + view.getWidth()
				&& y >= location[1] && y < location[1] + view.getHeight();
	}
}
