/*
 * Walks from the launcher into HomeActivity and through its tabs, with the backend started before
 * every test. It compares what the screens show with what HomeAction fetches from the same backend
 * directly. launch is the common entry: it advances the main looper two seconds so the launcher's
 * delayed start fires, then builds the home screen from the intent the launcher recorded. Private
 * state the screens expose no other way, such as the pull views' refreshing flag and the push
 * client's upload flag, is read by reflection.
 */
package com.zalvafen.video.dyyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.app.file.AppConfigFileImpl;
import com.app.view.UIAdvertView;
import com.app.view.pullrefreshview.PullRefreshScrollView;
import com.zalvafen.video.dyyj.action.HomeAction;
import com.zalvafen.video.dyyj.action.impl.HttpRunner;
import com.zalvafen.video.dyyj.constants.DataContants;
import com.zalvafen.video.dyyj.entity.HomeDataEntity;
import com.zalvafen.video.dyyj.entity.RangeVideoEntity;
import com.zalvafen.video.dyyj.entity.RecommendListEntity;
import com.zalvafen.video.dyyj.fragment.VideoViewFragment;
import com.zalvafen.video.dyyj.push.UmengPush;
import com.zalvafen.video.dyyj.web.entity.RangeVideoWebEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import backend.Backend;

/** From the launcher to the home screen and its tabs, backend running. */
@RunWith(HttpRunner.class)
public class HomeJobsTest {
	@Before
	public void backend() {
		// Started before every test, so that launch and the direct HomeAction calls have a server
		// to talk to.
		Backend.start();
	}

	/** The launcher shows its image, then within two seconds starts the home screen and finishes. */
	private HomeActivity launch() {
		StartPagerActivity start = Robolectric.buildActivity(StartPagerActivity.class).setup().get();
		assertTrue(start.findViewById(R.id.ivStartImg).isShown());
		// Robolectric's paused main looper only runs the launcher's delayed task once time is
		// advanced past it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());
		return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
	}

	@Test
	public void startSavesAppFlagsAndChecksUpdate() {
		HomeActivity home = launch();
		// Both flags come from the backend after start-up and are stored through
		// AppConfigFileImpl, so they are polled rather than read once.
		Screens.waitFor("app flags", () -> AppConfigFileImpl.getIntParams(home, DataContants.ISSHARE) == 1
				&& AppConfigFileImpl.getIntParams(home, DataContants.ISCOMMENT) == 1);
		Screens.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("版本更新"));
	}

	@Test
	public void homeTabFillsFromBackendAndPullRefreshStopsWhenDataArrives() throws Exception {
		HomeActivity home = launch();
		ListView lvCategory = home.findViewById(R.id.lvCategory);
		GridView gvOnline = home.findViewById(R.id.gvOnline);
		// Asking the backend directly gives the expected counts without hardcoding its data.
		HomeDataEntity data = new HomeAction().getHomeData();
		int categories = data.getCategoryList().size(), lives = data.getLiveList().size();
		Screens.waitFor("home data", () -> lvCategory.getCount() == categories && gvOnline.getCount() == lives);
		assertTrue(home.findViewById(R.id.advertView).isShown());
		List<String> texts = Screens.texts(home);
		assertTrue(texts.contains(data.getLiveList().get(0).getTitle()));
		assertTrue(texts.contains(data.getCategoryList().get(0).getCategoryName()));

		PullRefreshScrollView scrollview = home.findViewById(R.id.scrollview);
		scrollview.startRefresh();
		// Checked right after startRefresh: the flag must stay set until the reload's data
		// arrives, then clear without the counts changing.
		assertTrue("refresh stopped before the data came", refreshing(scrollview));
		Screens.waitFor("refresh end", () -> !refreshing(scrollview));
		assertEquals(categories, lvCategory.getCount());
		assertEquals(lives, gvOnline.getCount());
	}

	@Test
	public void bannerTapOpensThatPagesVideo() throws Exception {
		HomeActivity home = launch();
		List<RecommendListEntity> banners = new HomeAction().getHomeData().getRecommendList();
		ViewPager pager = ((UIAdvertView) home.findViewById(R.id.advertView)).getAdverViewPager();
		// The pager's adapter only appears after the recommend list arrives, so both its presence
		// and its size are polled.
		Screens.waitFor("banner", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == banners.size());
		for (int page = 0; page < 2; page++) {
			pager.setCurrentItem(page);
			// Idling lays out the newly selected page. The pager keeps neighbouring pages as
			// children too, so the right child is the one tagged with the page number, not a fixed
			// child index.
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < pager.getChildCount(); i++)
				if (Integer.valueOf(page).equals(pager.getChildAt(i).getTag()))
					pager.getChildAt(i).performClick();
			Intent play = shadowOf(home).getNextStartedActivity();
			assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
			assertEquals(banners.get(page).getVideoId(), play.getIntExtra("id", 0));
		}
	}

	@Test
	public void rankingTabListsRankedVideosAndTapOpensVideoPage() {
		HomeActivity home = launch();
		home.findViewById(R.id.rbRange).performClick();
		// The ranking list lives in a child fragment of RangeFragment, which exists only once the
		// tab is shown, so rankList returns null until then.
		Screens.waitFor("range tab", () -> rankList(home) != null);
		VideoViewFragment ranking = (VideoViewFragment) rankList(home);
		ListView list = ranking.getRefreshListView();
		// videos.size() serves as the number of rows per page: two loads must give twice as many
		// rows.
		List<RangeVideoEntity> videos = new HomeAction().rankList(new RangeVideoWebEntity(1, 20, 1));
		Screens.waitFor("ranked videos", () -> list.getAdapter() != null && rows(list) == videos.size());
		assertEquals(1, ranking.getCurrentPage());
		ranking.startRefresh(); // a refresh asks page 1 again and replaces the rows
		assertFalse(list.isShown());
		Screens.waitFor("refresh", list::isShown);
		assertEquals(1, ranking.getCurrentPage());
		assertEquals(videos.size(), rows(list));

		// Adapter positions include the header views, so row i sits at header + i, and ranks must
		// run 1, 2, 3 in that order.
		int header = list.getHeaderViewsCount();
		for (int i = 0; i < videos.size(); i++)
			assertEquals(i + 1, ((RangeVideoEntity) list.getItemAtPosition(header + i)).getRank());
		MoreVideoActivityTest.loadMore(ranking.getRefreshListView());
		Screens.waitFor("second page", () -> rows(list) == 2 * videos.size());
		// An empty third page must leave the list visible and the row count at two pages; settle
		// gives any late response time to show up.
		MoreVideoActivityTest.loadMore(ranking.getRefreshListView()); // the third page comes back empty
		Screens.settle(1000);
		assertTrue(list.isShown());
		assertEquals(2 * videos.size(), rows(list));
		// Row 1 after the header is the second ranked video, so the started page must carry
		// videos.get(1)'s video id.
		list.performItemClick(list.getAdapter().getView(header + 1, null, list), header + 1, 0);
		Intent play = shadowOf(home).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(videos.get(1).getVideo().getVideoId(), play.getIntExtra("id", 0));
	}

	@Test
	public void userTabShowsLoggedOutPage() {
		HomeActivity home = launch();
		home.findViewById(R.id.rbUser).performClick();
		Screens.waitFor("user tab", () -> home.findViewById(R.id.rlPlayHistory) != null
				&& home.findViewById(R.id.rlPlayHistory).isShown());
		// Logged out, the user tab has no exit row at all. Tapping the user area sends the user to
		// LoginActivity and finishes the home screen.
		assertEquals(null, home.findViewById(R.id.rlExit));
		home.findViewById(R.id.to_center_userdetail_layout).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void pushRegistrationUploadsDeviceId() throws Exception {
		launch();
		UmengPush push = UmengPush.getInstance();
		// Reads the push client's private fields; the device id it holds must appear among the
		// backend's stored devices as a deviceId JSON field.
		Screens.waitFor("device id upload", () -> ReflectionHelpers.<Boolean>getField(push, "hasCommit")); // set by the backend's answer
		String sent = ReflectionHelpers.getField(push, "token");
		assertTrue(String.valueOf(Screens.backend("devices")).contains("\"deviceId\":\"" + sent + "\""));
	}

	/**
	 * Finds the ranking tab by class simple name, and only once its view exists. It then returns
	 * the child fragment in frameMain, or null if there is none yet.
	 */
	private static Fragment rankList(HomeActivity home) {
		for (Fragment f : home.getSupportFragmentManager().getFragments())
			if (f != null && f.getClass().getSimpleName().equals("RangeFragment") && f.getView() != null)
				return f.getChildFragmentManager().findFragmentById(R.id.frameMain);
		return null;
	}

	private static int rows(ListView list) {
		// Counts data rows only, because ListView counts include header and footer views.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * mPullRefreshing is private, so it is read by reflection. A missing field becomes an
	 * AssertionError, which fails the test without the caller needing a throws clause.
	 */
	private static boolean refreshing(PullRefreshScrollView view) {
		try {
			Field f = PullRefreshScrollView.class.getDeclaredField("mPullRefreshing");
			f.setAccessible(true);
			return f.getBoolean(view);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
