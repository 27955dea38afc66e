/*
 * Lays out buttons left to right and wraps to a new row when the next one would pass the available
 * width. addView sizes each button to its label's text width plus padding, raised to minWidth if
 * smaller, gives it a fixed height, and tags it with a position. onMeasure and onLayout walk the
 * visible children with the same wrapping rule to find the total height and place each one. Clicks
 * report that position through an optional ICheckedListener rather than through RadioGroup's
 * checked state.
 */
package com.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.app.common.AppUtil;

/**
 * Lays out buttons in rows that wrap at the group width. Every child is measured and placed with
 * the width its own addView gave it.
 */
public class UIRowGroup extends RadioGroup {
	private int paddingLeft = 10;
	private int paddingTop = 5;
	/**
	 * Row height in pixels: 32 dp converted, plus top and bottom padding; used for every button
	 * and every row.
	 */
	private int height = AppUtil.dip2px(getContext(), 32.0) + paddingTop * 2;
	private static final int VIEW_MARGIN = 20;
	/**
	 * Width of the most recently added button, overwritten by each addView call.
	 */
	private int width;
	private int minWidth;
	private ICheckedListener checkedListener;

	public UIRowGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UIRowGroup(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();
		int x = 0;
		int y = 0;
		int row = 0;
		for (int index = 0; index < count; ++index) {
			final View child = getChildAt(index);
			if (child.getVisibility() != View.GONE) {
				child.measure(width, height);
				int width = child.getMeasuredWidth();
				x += (width + VIEW_MARGIN);
				y = (row + 1) * height;
				// Wrap check. Example: widthSize 300 and children 120 wide give x of 140, then
				// 280, then 420; 420 exceeds 300, so the third child starts row 1 and x becomes
				// 140.
				if (x > widthSize) {
					x = width + VIEW_MARGIN;
					row++;
					y = height * row + height;
				}
			}
		}
		// The total height is the rows' combined height plus one VIEW_MARGIN per row.
		setMeasuredDimension(widthSize, y + (row + 1) * VIEW_MARGIN);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		final int maxWidth = r - l;
		int xpos = 0;
		int ypos = 0;
		int row = 0;
		for (int index = 0; index < childCount; ++index) {
			final View child = getChildAt(index);
			if (child.getVisibility() != View.GONE) {
				int width = child.getMeasuredWidth();
				xpos += (width + VIEW_MARGIN);
				// Rows are spaced by height plus VIEW_MARGIN, matching the extra margin per row
				// that onMeasure added.
				ypos = (row + 1) * (height + VIEW_MARGIN);
				if (xpos > maxWidth) {
					xpos = width + VIEW_MARGIN;
					row++;
					ypos = (row + 1) * (height + VIEW_MARGIN);
				}

				// xpos is the child's right edge and ypos its bottom edge, so the child spans its
				// measured width and the row height ending there.
				child.layout(xpos - width, ypos - height, xpos, ypos);
			}
		}
	}

	/**
	 * label is measured with v's own paint to size v; it is not set as v's text here.
	 */
	public void addView(Button v, String label, int position) {
		v.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
		TextPaint paint = v.getPaint();
		width = (int) Layout.getDesiredWidth(label, 0, label.length(),
				paint)
				+ paddingLeft * 2;
		width = (int) Math.ceil(width);
		if (width < minWidth) {
			width = minWidth;
		}

		v.setWidth(width);
		v.setHeight(height);
		v.setGravity(Gravity.CENTER);
		// The listener reports the position given here; it stays the same if other children are
		// later inserted before this one.
		v.setOnClickListener(new viewOnclickListener(position));
		addView(v, position);
	}

	public class viewOnclickListener implements View.OnClickListener {

		private int position;

		public viewOnclickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			if (checkedListener != null)
				checkedListener.checked(position);
		}

	}

	public void setCheckedListener(ICheckedListener checkedListener) {
		this.checkedListener = checkedListener;
	}

	public interface ICheckedListener {
		public void checked(int position);
	}
}
