/*
 * Checks UIDatePicker's month-wheel drag and how the day wheel follows the month and year. drag
 * sends a down, two moves and an up 50 ms apart at x = 10, so a WheelView sees a slow scroll by
 * the given distance. Days are then set and the year changed to see February's length applied.
 */
package com.app.view.wheel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.app.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIDatePickerTest {

	private static void drag(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		// The halfway point splits the drag into two moves, as a real finger would produce.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, toY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	@Test
	public void wheelsGiveTheChosenDate() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UIDatePicker picker = new UIDatePicker(activity);
		activity.setContentView(picker);
		picker.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		picker.layout(0, 0, 600, picker.getMeasuredHeight());
		WheelView wvMonth = (WheelView) picker.findViewById(R.id.wvMonth);
		// the month wheel starts at January, so the day wheel holds January's 31 days
		picker.setDay(31);
		assertEquals(31, picker.getDay());

		// a finger moving up by one row picks the next month
		float row = wvMonth.getHeight() / 7f;
		drag(wvMonth, wvMonth.getHeight() / 2f, wvMonth.getHeight() / 2f - row);
		// getMonth counts from zero here: one row on from January gives 1, February.
		assertEquals(1, picker.getMonth());
		picker.setYear(2024);
		// 2024 is a leap year, so February offers a 29th day.
		picker.setDay(29);
		assertEquals(29, picker.getDay());
		// the year change rebuilds February and keeps the day in range
		picker.setYear(2023);
		assertEquals(2023, picker.getYear());
		assertEquals(1, picker.getMonth());
		// February 2023 has 28 days, so the chosen 29 is expected to become 28.
		assertEquals(28, picker.getDay());
	}
}
