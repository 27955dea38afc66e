/*
 * Checks that UIRowGroup places buttons in wrapping rows, each at its own measured width with 20
 * px gaps, and that clicking a child reports its index to the checked listener. The group is
 * measured twice. The first pass uses a wide 2000 px to learn each button's natural width. The
 * second uses exactly the first two widths plus 60 px, which fits those two buttons and their gaps
 * but leaves no room for the third.
 */
package com.app.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIRowGroupTest {

	@Test
	public void labelsKeepTheirOwnWidthsAndWrap() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UIRowGroup group = new UIRowGroup(activity);
		// A one-element array lets the anonymous listener write the result; -1 means no click has
		// been reported yet.
		final int[] checked = { -1 };
		group.setCheckedListener(new UIRowGroup.ICheckedListener() {
			@Override
			public void checked(int position) {
				checked[0] = position;
			}
		});
		String[] labels = { "电视剧大全", "综艺", "纪录片频道推荐", "动漫" };
		for (int i = 0; i < labels.length; i++) {
			Button b = new Button(activity);
			b.setText(labels[i]);
			// A zero minimum width lets each button's width follow its text, so long and short
			// labels measure differently.
			b.setMinimumWidth(0);
			b.setBackgroundColor(Color.LTGRAY);
			group.addView(b, labels[i], i);
		}
		group.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// The 60 px is three 20 px gaps: before a, between a and b, and after b. The longer third
		// label then cannot fit on the first row.
		int width = group.getChildAt(0).getMeasuredWidth() + group.getChildAt(1).getMeasuredWidth() + 60;
		group.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		group.layout(0, 0, width, group.getMeasuredHeight());
		View a = group.getChildAt(0), b = group.getChildAt(1), c = group.getChildAt(2), d = group.getChildAt(3);
		// each label sits in its own width, 20 px after the one before it
		assertEquals(20, a.getLeft());
		assertEquals(a.getRight() + 20, b.getLeft());
		assertEquals(true, a.getWidth() > b.getWidth());
		assertEquals(a.getTop(), b.getTop());
		// the third does not fit beside them and starts the next row
		assertEquals(20, c.getLeft());
		assertEquals(true, c.getTop() > a.getBottom());
		assertEquals(c.getRight() + 20, d.getLeft());
		assertEquals(true, group.getMeasuredHeight() >= c.getBottom());
		// The reported position is the index given to addView, so the fourth button yields 3.
		d.performClick();
		assertEquals(3, checked[0]);
	}
}
