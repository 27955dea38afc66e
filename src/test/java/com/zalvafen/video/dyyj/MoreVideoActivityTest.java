/*
 * Drives the screen opened from "more" links, and a live list fragment, under Robolectric,
 * checking paging, sort order, row labels and the page a tap opens. open builds the activity and
 * polls the view tree through collect until both tab lists show rows. ids reads the entities
 * behind a list through items, which unwraps the header adapter, and loadMore and tapFirst then
 * act on one list. The activity field, set by open or by the fragment test, is the one tapFirst
 * reads started intents from, so it must be assigned before any tap.
 */
package com.zalvafen.video.dyyj;

import static com.zalvafen.video.dyyj.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.view.UIOriginalRefreshListView;
import com.zalvafen.video.dyyj.entity.LiveListEntity;
import com.zalvafen.video.dyyj.entity.VideoCategoryListEntity;
import com.zalvafen.video.dyyj.fragment.CommentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MoreVideoActivityTest {
	private Activity activity;

	/** The screen's refresh lists, one per tab, once each shows its first page. */
	private List<UIOriginalRefreshListView> open(Intent intent) {
		// setup() runs create, start and resume, so the lists exist here but their first page
		// arrives later from background requests.
		activity = Robolectric.buildActivity(MoreVideoActivity.class, intent).setup().get();
		List<UIOriginalRefreshListView> lists = new ArrayList<UIOriginalRefreshListView>();
		waitFor(() -> {
			// collect only appends, so each poll starts from an empty list; otherwise a second
			// pass would count four lists.
			lists.clear();
			collect(activity.getWindow().getDecorView(), lists);
			return lists.size() == 2 && items(lists.get(0)).getCount() > 0 && items(lists.get(1)).getCount() > 0;
		});
		return lists;
	}

	private static void collect(View view, List<UIOriginalRefreshListView> lists) {
		// A refresh list is not searched further, so lists nested inside it are not collected; the
		// walk is depth-first, which fixes which tab is index 0.
		if (view instanceof UIOriginalRefreshListView)
			lists.add((UIOriginalRefreshListView) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), lists);
	}

	static ListAdapter items(UIOriginalRefreshListView list) {
		// The list's adapter wraps the data adapter together with its header and footer; the
		// unwrapped one counts and indexes data rows only, so index 0 here is list position 1.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static List<Integer> ids(UIOriginalRefreshListView list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < items(list).getCount(); i++) {
			Object item = items(list).getItem(i);
			// Anything that is not a live is cast as a category video, so a list of another entity
			// type throws ClassCastException here.
			ids.add(item instanceof LiveListEntity ? ((LiveListEntity) item).getLiveId() : ((VideoCategoryListEntity) item).getVideoId());
		}
		return ids;
	}

	/** Asks for the next page and waits until the list stops loading. */
	static void loadMore(UIOriginalRefreshListView list) {
		// startLoadMore and mPullLoading are reached by name through reflection, so renaming
		// either in the list class breaks this only at run time.
		ReflectionHelpers.callInstanceMethod(list, "startLoadMore");
		waitFor(() -> !(Boolean) ReflectionHelpers.getField(list, "mPullLoading"));
	}

	/** Taps the first row (after the refresh header): the intent it starts. */
	private Intent tapFirst(UIOriginalRefreshListView list, Class<?> page) {
		// Position 1 skips the refresh header at 0, so this taps data row 0; the null view is
		// passed as the row.
		list.performItemClick(null, 1, 1);
		// getNextStartedActivity removes the intent it returns, so each tap is checked against its
		// own start; if the tap started nothing it returns null and the next line throws.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(page.getName(), started.getComponent().getClassName());
		return started;
	}

	private static Intent more(String type, String title) {
		return new Intent().putExtra("type", type).putExtra("title", title);
	}

	@Test
	public void categoryLiveAndSearchListsPageAndOpenTheirPages() {
		Backend.start();
		// category 1 (23 videos): tab 1 newest first, tab 2 most played; page 2 adds the last 3, page 3 nothing
		List<UIOriginalRefreshListView> lists = open(more("id", "分类").putExtra("categoryId", 1));
		assertEquals(Arrays.asList(3, 2, 1, 7), ids(lists.get(0)).subList(0, 4));
		assertEquals(Arrays.asList(1, 2, 3, 7), ids(lists.get(1)).subList(0, 4));
		assertEquals(20, ids(lists.get(0)).size());
		loadMore(lists.get(0));
		assertEquals(Arrays.asList(24, 25, 26), ids(lists.get(0)).subList(20, 23));
		loadMore(lists.get(0));
		assertEquals(23, ids(lists.get(0)).size());
		assertEquals(3, tapFirst(lists.get(0), VideoPlayActivity.class).getIntExtra("id", 0));

		// all 21 lives, most played first, each row labelled with its status; page 2 adds the last
		lists = open(more("live", "全部直播"));
		assertEquals(Arrays.asList(1, 3, 2, 4), ids(lists.get(1)).subList(0, 4));
		assertEquals(20, ids(lists.get(1)).size());
		loadMore(lists.get(1));
		assertEquals(21, ids(lists.get(1)).size());
		assertEquals(21, (int) ids(lists.get(1)).get(20));
		List<String> states = new ArrayList<String>();
		View row = null;
		for (int i = 0; i < 4; i++) {
			// Passing the previous row back as the recycled view checks that each bind resets the
			// state label instead of keeping the last live's.
			row = items(lists.get(1)).getView(i, row, lists.get(1));
			states.add(((TextView) row.findViewById(R.id.tvState)).getText().toString());
		}
		assertEquals(Arrays.asList("直播中", "剪辑中", "未开始", "已结束"), states);
		assertEquals(1, tapFirst(lists.get(1), LiveVideoPlayActivity.class).getIntExtra("id", 0));

		// search results for the title's word
		lists = open(more("search", "城市"));
		assertEquals(Arrays.asList(2, 6), ids(lists.get(0)));
		assertEquals(Arrays.asList(6, 2), ids(lists.get(1)));
		assertEquals(2, tapFirst(lists.get(0), VideoPlayActivity.class).getIntExtra("id", 0));
	}

	@Test
	public void liveStreamListLabelsEachRowAndOpensTheTappedLive() {
		Backend.start();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity = host;
		// The fragment is hosted in a plain FragmentActivity, and activity points at that host so
		// tapFirst reads its started intents.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CommentFragment.getInstance(0)).commit();
		List<UIOriginalRefreshListView> lists = new ArrayList<UIOriginalRefreshListView>();
		waitFor(() -> {
			lists.clear();
			collect(host.getWindow().getDecorView(), lists);
			return lists.size() == 1 && items(lists.get(0)).getCount() > 0;
		});
		UIOriginalRefreshListView list = lists.get(0);
		// Indexed by a live's status, so status must lie in 0 to 4; status 2, for example, must
		// show 直播中 and status 0 an empty label.
		List<String> labels = Arrays.asList("", "未开始", "直播中", "已结束", "剪辑中");
		View row = null;
		for (int i = 0; i < items(list).getCount(); i++) { // one row view, reused for every live
			row = items(list).getView(i, row, list);
			assertEquals(labels.get(((LiveListEntity) items(list).getItem(i)).getStatus()),
					((TextView) row.findViewById(R.id.tvState)).getText().toString());
		}
		// The tapped live is whichever sorts first, so the expected id comes from the list rather
		// than a constant.
		assertEquals((int) ids(list).get(0), tapFirst(list, LiveVideoPlayActivity.class).getIntExtra("id", 0));
	}
}
