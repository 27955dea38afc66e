/*
 * Checks in Robolectric that UIDirenctionListView reports each scroll's direction to its direction
 * listener and still passes raw scroll events to a separately set AbsListView.OnScrollListener.
 * The test sets both listeners and calls init. It then gives the list an exact 480 by 400 layout
 * so it can scroll, scrolls down and back up, and compares the recorded directions.
 */
package com.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UIDirenctionListViewTest {

	@Test
	public void directionIsReportedWhileScrolling() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> items = new ArrayList<String>();
		// Sixty rows are far more than fit in 400 px, so the list has room to scroll both ways.
		for (int i = 0; i < 60; i++) {
			items.add("第" + i + "条");
		}
		UIDirenctionListView list = new UIDirenctionListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		final List<Boolean> directions = new ArrayList<Boolean>();
		list.setDirectionScrollListener(new UIDirenctionListView.OnDirectionScrollListener() {
			@Override
			public void direnction(boolean isUp) {
				directions.add(isUp);
			}
		});
		final List<Integer> firstRows = new ArrayList<Integer>();
		list.setScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				firstRows.add(firstVisibleItem);
			}
		});
		list.init();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 400);
		// Measuring and laying out can already fire scroll callbacks; clearing here keeps only the
		// directions caused by the two explicit scrolls.
		directions.clear();
		// A positive distance moves toward later rows and is expected to record true; the
		// following -120 moves back and records false, giving "[true, false]".
		list.scrollListBy(300);
		list.scrollListBy(-120);
		assertEquals("[true, false]", directions.toString());
		// the caller's scroll listener gets the scroll events too
		assertTrue(firstRows.get(firstRows.size() - 1) > 0);
	}
}
