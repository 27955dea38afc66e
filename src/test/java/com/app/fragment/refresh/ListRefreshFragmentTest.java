/*
 * Drives a paging list fragment through its loading, content, empty and error states. A subclass
 * records the page and refresh flag of every onLoadData call and feeds results back through
 * stopRefresh, acting as the data source. Helpers read which overlay message is visible, fire the
 * end-of-list scroll check and fetch the footer row. The test checks that load-more runs once
 * after a full page of three, never after a short page, and that each refresh restarts at page 1.
 */
package com.app.fragment.refresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.frame.R;
import com.app.view.UIOriginalRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListRefreshFragmentTest {

	/**
	 * The class is public and static so the fragment can be created without an enclosing test
	 * instance.
	 */
	public static class VideoListFragment extends ListRefreshFragment {
		List<Integer> pages = new ArrayList<Integer>();
		List<Boolean> refreshes = new ArrayList<Boolean>();
		ArrayAdapter<String> adapter;

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
			setAdapter(adapter);
			// A page size of 3 is what makes a three-item result a full page and a two-item result
			// a short one.
			setPageSize(3);
		}

		@Override
		public void onLoadData(boolean isRefresh) {
			refreshes.add(isRefresh);
			pages.add(getCurrentPage());
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position) {
		}

		/**
		 * On a refresh the old rows are cleared before new ones are added. A null list stands for
		 * failure and adds nothing. stopRefresh receives the list either way, and its size and
		 * nullness choose the state the fragment shows.
		 */
		void result(List<String> list) {
			if (list != null) {
				if (isRefresh) {
					adapter.clear();
				}
				adapter.addAll(list);
			}
			stopRefresh(list);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the visible loading/empty/error view, or null while the list shows. */
	private static String shown(VideoListFragment fragment) {
		if (fragment.getRefreshListView().getVisibility() == View.VISIBLE) {
			return null;
		}
		// This relies on the list being child 0 of its parent and the overlay container being
		// child 1. The first visible overlay child supplies the message, and "" is returned when
		// none is visible.
		ViewGroup overlay = (ViewGroup) ((ViewGroup) fragment.getRefreshListView().getParent()).getChildAt(1);
		for (int i = 0; i < overlay.getChildCount(); i++) {
			View child = overlay.getChildAt(i);
			if (child.getVisibility() == View.VISIBLE) {
				return ((TextView) child.findViewById(R.id.textViewMessage)).getText().toString();
			}
		}
		return "";
	}

	private static void scrollToEnd(VideoListFragment fragment) {
		UIOriginalRefreshListView list = fragment.getRefreshListView();
		idle();
		// After idling the looper, this calls the list's scroll listener with the idle state. That
		// stands for the user coming to rest at the end of the list.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static View footer(VideoListFragment fragment) {
		UIOriginalRefreshListView list = fragment.getRefreshListView();
		// The last adapter position holds the footer row that the list appends.
		return list.getAdapter().getView(list.getCount() - 1, null, list);
	}

	@Test
	public void pagedListShowsStatesAndLoadsMoreOnlyAfterFullPage() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		VideoListFragment fragment = new VideoListFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		idle();

		fragment.startRefresh();
		assertEquals("载入中，请稍后！", shown(fragment));
		assertEquals(Arrays.asList(1), fragment.pages);

		fragment.result(Arrays.asList("一", "二", "三"));
		assertEquals(null, shown(fragment));

		// a full page: scrolling to the end loads page 2, once
		scrollToEnd(fragment);
		// The second scroll and the tap on the footer must not start another load while page 2 is
		// still loading.
		scrollToEnd(fragment);
		footer(fragment).performClick(); // a tap on the loading footer
		assertEquals(Arrays.asList(1, 2), fragment.pages);
		assertEquals(Boolean.FALSE, fragment.refreshes.get(1));

		// a short page: no page 3
		fragment.result(Arrays.asList("四", "五"));
		assertEquals(null, shown(fragment));
		assertEquals(5, fragment.adapter.getCount());
		scrollToEnd(fragment);
		// Two items is fewer than the page size of 3, so load-more is off and scrolling starts
		// nothing.
		assertEquals(Arrays.asList(1, 2), fragment.pages);

		fragment.startRefresh();
		// A refresh resets the current page to 1.
		assertEquals(Arrays.asList(1, 2, 1), fragment.pages);
		fragment.result(Collections.<String> emptyList());
		// An empty list gives the empty-content message rather than the list.
		assertEquals("没有获取到内容哦！", shown(fragment));

		fragment.startRefresh();
		fragment.result(null);
		// A null result gives the failure message.
		assertEquals("获取内容失败，请重试！", shown(fragment));

		// a full page after load-more was off shows the load-more footer again
		fragment.startRefresh();
		fragment.result(Arrays.asList("一", "二", "三"));
		// A full page turns load-more back on, so the footer content is visible again.
		assertEquals(View.VISIBLE, footer(fragment).findViewById(R.id.pull_listview_footer_content).getVisibility());
	}
}
