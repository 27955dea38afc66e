/*
 * Drives pull-to-refresh on a UIRefreshHorizontalScrollView by feeding touch events straight to
 * onTouchEvent, each at x = 50 with the given y. A short 10 px pull must not refresh, and a 400 px
 * pull must call onRefresh once. A further long pull while that refresh is still running must not
 * call it again.
 */
package com.app.view.pullrefreshview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.view.UIRefreshHorizontalScrollView;
import com.app.view.refresh.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullRefreshScrollViewTest {

	private static void touch(PullRefreshScrollView view, int action, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are the same instant; the event is recycled after dispatch
		// because obtain takes it from a shared pool.
		MotionEvent ev = MotionEvent.obtain(t, t, action, 50, y, 0);
		view.onTouchEvent(ev);
		ev.recycle();
	}

	@Test
	public void pullDownCallsRefreshOnlyWhenPulledFarEnough() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UIRefreshHorizontalScrollView view = new UIRefreshHorizontalScrollView(activity);
		TextView content = new TextView(activity);
		content.setText("内容");
		view.addView(content);
		// as when inflated from a layout
		view.onFinishInflate();
		activity.setContentView(view, new ViewGroup.LayoutParams(-1, -1));
		final int[] refresh = new int[1];
		view.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh[0]++;
			}

			@Override
			public void onLoadMore() {
			}
		});
		// footer colours and texts may come before load-more is set up
		view.setRefreshLoadingColor(new int[] { Color.RED });
		view.setFooter_hint_normal("上拉加载更多");
		view.setPullLoadEnable(false);

		// a short pull springs back without refreshing
		touch(view, MotionEvent.ACTION_DOWN, 100);
		touch(view, MotionEvent.ACTION_MOVE, 110);
		touch(view, MotionEvent.ACTION_UP, 110);
		assertEquals(0, refresh[0]);

		// The pull from 100 to 500 arrives in two moves, so the view sees a gradual drag well past
		// the short 10 px case.
		touch(view, MotionEvent.ACTION_DOWN, 100);
		touch(view, MotionEvent.ACTION_MOVE, 300);
		touch(view, MotionEvent.ACTION_MOVE, 500);
		touch(view, MotionEvent.ACTION_UP, 500);
		assertEquals(1, refresh[0]);

		// no second refresh while the first is running
		touch(view, MotionEvent.ACTION_DOWN, 100);
		touch(view, MotionEvent.ACTION_MOVE, 500);
		touch(view, MotionEvent.ACTION_UP, 500);
		assertEquals(1, refresh[0]);
	}
}
