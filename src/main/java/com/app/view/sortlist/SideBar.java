/*
 * Vertical index bar that splits its height equally among the letters given to setString, draws
 * each letter centred in its row and highlights the row being touched. Lifting or cancelling the
 * touch clears the highlight.
 */
package com.app.view.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/** 右侧字母索引条, 触摸处的字母高亮 */
public class SideBar extends View {

	private String[] letters = new String[0];
	private int choose = -1;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setString(String[] letters) {
		this.letters = letters;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.length == 0) {
			return;
		}
		int width = getWidth();
		// Integer division leaves any remainder blank at the bottom; e.g. 530px for 26 letters
		// gives 20px rows.
		int singleHeight = getHeight() / letters.length;
		paint.setAntiAlias(true);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.GRAY);
			float x = width / 2 - paint.measureText(letters[i]) / 2;
			// The text baseline sits on the bottom edge of the row.
			canvas.drawText(letters[i], x, singleHeight * i + singleHeight, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (letters.length == 0) {
			return false;
		}
		// Maps the touch y to a row by proportion; e.g. y 260 in a 520px bar with 26 letters gives
		// row 13. Out-of-range rows are ignored and keep the previous highlight.
		int index = (int) (event.getY() / getHeight() * letters.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
		} else if (index != choose && index >= 0 && index < letters.length) {
			choose = index;
		}
		invalidate();
		// Consumes every event once letters are set, without calling super, so no touch listener
		// set on this view runs.
		return true;
	}
}
