/*
 * Checks that UISlidingTabPagerView builds one tab per page title from a
 * PagerFragmentCallbackAdapter and keeps tab clicks, its inner ViewPager and the page-change
 * listener in step. The adapter creates each page as a PageFragment through the IPageListener
 * callback, passing the title in the fragment's arguments. After a click on the second tab, the
 * view, the inner pager and the listener must all report page 1.
 */
package com.app.view.slidingstrip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.adapter.PagerFragmentCallbackAdapter;
import com.app.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UISlidingTabPagerViewTest {

	/**
	 * Shows its "t" argument as text; it is public and static because the fragment manager must be
	 * able to re-create it by class.
	 */
	public static class PageFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			TextView tv = new TextView(getActivity());
			tv.setText(getArguments().getString("t"));
			return tv;
		}
	}

	@Test
	public void tabsShowTitlesAndSwitchPages() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		UISlidingTabPagerView tabPageView = new UISlidingTabPagerView(activity);
		activity.setContentView(tabPageView);
		final String[] titles = { "最新", "最热" };
		PagerFragmentCallbackAdapter adapter = new PagerFragmentCallbackAdapter(activity.getSupportFragmentManager());
		adapter.setCount(titles.length, true);
		adapter.setPageTitleListener(new PagerFragmentCallbackAdapter.IPageListener() {
			@Override
			public Fragment newInstance(int position) {
				PageFragment f = new PageFragment();
				Bundle args = new Bundle();
				// position indexes titles directly, so the adapter's count must not exceed
				// titles.length.
				args.putString("t", titles[position]);
				f.setArguments(args);
				return f;
			}

			@Override
			public String getTitle(int position) {
				return titles[position];
			}
		});
		final List<Integer> selected = new ArrayList<Integer>();
		// Registered on the tab view, not the inner pager; the test expects it to hear selections
		// made by clicking a tab.
		tabPageView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected.add(position);
			}
		});
		tabPageView.setAdapter(adapter);
		// Runs the posted fragment transactions and layout so the tabs and first page exist before
		// they are inspected.
		shadowOf(Looper.getMainLooper()).idle();

		// The strip's first child is the LinearLayout holding one TextView tab per title.
		LinearLayout tabs = (LinearLayout) ((PagerSlidingTabStrip) tabPageView.findViewById(R.id.tabStrip)).getChildAt(0);
		assertEquals(2, tabs.getChildCount());
		assertEquals("最热", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals(0, tabPageView.getCurrentItem());

		// Clicking the second tab should move the view, the inner pager and the listener's last
		// record to page 1.
		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, tabPageView.getCurrentItem());
		assertEquals(1, (int) selected.get(selected.size() - 1));
		ViewPager pager = (ViewPager) tabPageView.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
	}
}
