/*
 * Tests two sliding views by their visible state: the bottom sheet's dim layer with its back()
 * handling, and the drop-down menu's scroll offset through open, relayout and close. Measure and
 * layout are run by hand at a fixed 480x800, so the offsets are known.
 */
package com.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SheetsAndMenusTest {

	@Test
	public void bottomSheetOpensAndClosesWithItsDimLayer() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UIBottomBgCurtainView sheet = new UIBottomBgCurtainView(activity);
		TextView item = new TextView(activity);
		item.setText("分享");
		sheet.addChildview(item);
		activity.setContentView(sheet);
		// The dim layer is the sheet's first child, and its visibility shows whether the sheet is
		// open.
		View dim = sheet.getChildAt(0);
		// back() reports whether it closed something: false while the sheet is closed, true when
		// it closes an open sheet.
		assertFalse(sheet.back());
		sheet.onRopeClick();
		assertEquals(View.VISIBLE, dim.getVisibility());
		// a tap outside the sheet closes it
		dim.performClick();
		assertEquals(View.GONE, dim.getVisibility());
		sheet.onRopeClick();
		assertTrue(sheet.back());
		assertEquals(View.GONE, dim.getVisibility());
	}

	@Test
	public void dropDownMenuOpensAndCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UIDropDownView drop = new UIDropDownView(activity);
		TextView menu = new TextView(activity);
		menu.setHeight(300);
		drop.addContentView(new TextView(activity), menu);
		activity.setContentView(drop, new ViewGroup.LayoutParams(480, 800));
		drop.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		drop.layout(0, 0, 480, 800);
		// While closed, the 300 px menu is scrolled by its own height, 300, so none of it shows.
		assertEquals(300, menu.getScrollY());
		assertFalse(drop.isOpen());
		drop.open();
		assertTrue(drop.isOpen());
		// once open, a layout pass (content changing size) keeps the menu open
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		// The 1100 ms of looper time let the opening scroll run out, and computeScroll applies its
		// final position: scroll 0, menu fully shown.
		drop.computeScroll();
		assertEquals(0, menu.getScrollY());
		drop.requestLayout();
		drop.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		drop.layout(0, 0, 480, 800);
		assertEquals(0, menu.getScrollY());
		assertTrue(drop.back());
		assertFalse(drop.isOpen());
		// A second back() finds the menu already closed and returns false.
		assertFalse(drop.back());
	}
}
