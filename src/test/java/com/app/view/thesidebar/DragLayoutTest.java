/*
 * Checks DragLayout's drag-open side menu, using a plain TextView as the menu and a
 * MenuTouchLayout content linked back to the layout. Events are dispatched through the whole
 * hierarchy at y = 100. A rightward drag from x 20 to 260 must leave the layout Open with the
 * content moved to 300 px, and while open, a tap on the content must close it.
 */
package com.app.view.thesidebar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragLayoutTest {

	private static void touch(View v, int action, float x) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 100, 0));
	}

	private static void layout(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 500, 800);
	}

	@Test
	public void dragOpensAndATapOnTheContentCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DragLayout dl = new DragLayout(activity);
		dl.addView(new TextView(activity));
		MenuTouchLayout content = new MenuTouchLayout(activity);
		// The link back lets a tap on the content close the DragLayout.
		content.setDragLayout(dl);
		dl.addView(content);
		layout(dl);
		assertEquals(DragLayout.Status.Close, dl.getStatus());

		touch(dl, MotionEvent.ACTION_DOWN, 20);
		touch(dl, MotionEvent.ACTION_MOVE, 120);
		touch(dl, MotionEvent.ACTION_MOVE, 260);
		touch(dl, MotionEvent.ACTION_UP, 260);
		assertEquals(DragLayout.Status.Open, dl.getStatus());
		// Laying out again makes the content's left edge reflect the open position.
		layout(dl);
		assertEquals(300, content.getLeft());

		// while open the content swallows the tap and closes the menu on lifting
		touch(dl, MotionEvent.ACTION_DOWN, 400);
		touch(dl, MotionEvent.ACTION_UP, 400);
		assertEquals(DragLayout.Status.Close, dl.getStatus());
	}
}
