/*
 * Opens the recommendation list for a video and for a live and checks its paging: a first page of
 * 10, a refresh that gives the same ids, and a second page that keeps them and repeats none. open
 * does all of this for one source and returns every id shown. The test then checks the order and
 * which entry is left out.
 */
package com.zalvafen.video.dyyj;

import static com.zalvafen.video.dyyj.MoreVideoActivityTest.items;
import static com.zalvafen.video.dyyj.MoreVideoActivityTest.loadMore;
import static com.zalvafen.video.dyyj.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.frame.R;
import com.app.view.UIOriginalRefreshListView;
import com.zalvafen.video.dyyj.entity.LiveListEntity;
import com.zalvafen.video.dyyj.entity.VideoListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RecomandListActivityTest {

	private static List<Integer> ids(UIOriginalRefreshListView list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < items(list).getCount(); i++) {
			Object item = items(list).getItem(i);
			// Unlike MoreVideoActivityTest.ids, non-live items are cast to VideoListEntity here.
			ids.add(item instanceof LiveListEntity ? ((LiveListEntity) item).getLiveId() : ((VideoListEntity) item).getVideoId());
		}
		return ids;
	}

	/** Opens the list, waits for page 1 (10), refreshes it, loads page 2: the ids shown, and the page a tap on row 1 opens. */
	private static List<Integer> open(String type, int id, Class<?> page) {
		Intent intent = new Intent().putExtra("type", type).putExtra("id", id);
		Activity activity = Robolectric.buildActivity(RecomandListActivity.class, intent).setup().get();
		// The list is found through com.app.frame.R, the resource class imported in this file.
		UIOriginalRefreshListView list = (UIOriginalRefreshListView) activity.findViewById(R.id.lvRefreshList);
		waitFor(() -> items(list).getCount() > 0);
		List<Integer> first = ids(list);
		assertEquals(10, first.size());
		list.startRefresh();
		// Refresh completion is polled through the list's mPullRefreshing field by reflection.
		waitFor(() -> !(Boolean) ReflectionHelpers.getField(list, "mPullRefreshing"));
		assertEquals(first, ids(list));
		loadMore(list);
		List<Integer> both = ids(list);
		assertEquals(first, both.subList(0, 10));
		// A set of the same size as the list means no id appears twice across the two pages.
		assertEquals(both.size(), new HashSet<Integer>(both).size());
		// Position 1 skips the refresh header, so the tap opens the first id of page 1.
		list.performItemClick(null, 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(page.getName(), started.getComponent().getClassName());
		assertEquals((int) first.get(0), started.getIntExtra("id", 0));
		return both;
	}

	@Test
	public void videoAndLiveRecommendationsPageWithoutRepeats() {
		Backend.start();
		// same category first, then by plays; never the video itself
		List<Integer> videos = open("video", 1, VideoPlayActivity.class), lives = open("live", 3, LiveVideoPlayActivity.class);
		// Video 1 is left out: the list begins 2, 3, 7, 8, and its 20 ids end with 23, 24 at
		// indices 18 and 19.
		assertEquals(Arrays.asList(2, 3, 7, 8), videos.subList(0, 4));
		assertEquals(Arrays.asList(23, 24), videos.subList(18, 20));
		// Likewise live 3 is missing from 1, 2, 4, 5.
		assertEquals(Arrays.asList(1, 2, 4, 5), lives.subList(0, 4));
		assertEquals(Arrays.asList(20, 21), lives.subList(18, 20));
	}
}
