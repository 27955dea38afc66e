/*
 * Runs the thumbnail-to-fullscreen flow of UISmoothImageView. A 100 by 100 thumbnail and a hidden
 * UISmoothImageView share one FrameLayout content root, and the inner PhotoView gets a 200 by 200
 * bitmap. zoomImageFromThumb then opens the view, and the main looper is advanced by fixed
 * durations so the animations finish. A synthetic tap on the PhotoView centre is then expected to
 * close it back to GONE.
 */
package com.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.view.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UISmoothImageViewTest {

	@Test
	public void thumbnailZoomsToFullScreenAndATapClosesIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		ImageView thumb = new ImageView(activity);
		root.addView(thumb, new FrameLayout.LayoutParams(100, 100));
		UISmoothImageView smooth = new UISmoothImageView(activity);
		// Starting GONE lets the test see that zooming is what makes the view visible.
		smooth.setVisibility(View.GONE);
		root.addView(smooth);
		activity.setContentView(root);
		PhotoView photo = smooth.getPhotoView();
		photo.setImageDrawable(new BitmapDrawable(activity.getResources(),
				Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		// Runs pending layout work so both views have real bounds before zooming starts.
		shadowOf(Looper.getMainLooper()).idle();

		smooth.zoomImageFromThumb(thumb);
		// The 600 ms is taken as long enough for opening to reach its end state: full scale and
		// the translucent black background.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(smooth.isHasShow());
		assertEquals(View.VISIBLE, smooth.getVisibility());
		assertEquals(1f, smooth.getScaleX(), 0.01f);
		assertEquals(Color.parseColor("#aa000000"), ((ColorDrawable) smooth.getBackground()).getColor());

		long t = SystemClock.uptimeMillis();
		// DOWN and UP land at the same centre point 50 ms apart, so the PhotoView sees a tap
		// rather than a drag.
		float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// A longer idle covers the closing animation before the hidden state is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertFalse(smooth.isHasShow());
		assertEquals(View.GONE, smooth.getVisibility());
	}
}
