/*
 * Opens the live page in several ways and checks what it shows and does for each live status. The
 * ways are: from the home grid, by a direct intent with the int extra id, and for a live the
 * backend does not know. open waits until the detail has filled the title or the page has
 * finished, since some lives send the user elsewhere instead. Comments are written through the
 * helpers of CommentListActivityTest. Server state such as the play count and the favourite is set
 * or read through the action classes directly.
 */
package com.zalvafen.video.dyyj;

import static com.zalvafen.video.dyyj.Screens.await;
import static com.zalvafen.video.dyyj.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvafen.video.dyyj.action.impl.CollectionActionImpl;
import com.zalvafen.video.dyyj.action.impl.CommentActionImpl;
import com.zalvafen.video.dyyj.action.impl.HttpRunner;
import com.zalvafen.video.dyyj.action.impl.VideoActionImpl;
import com.zalvafen.video.dyyj.entity.CommentListEntity;
import com.zalvafen.video.dyyj.entity.LiveDetailEntity;
import com.zalvafen.video.dyyj.entity.LiveListEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.web.entity.AddCommentWebEntity;
import com.zalvafen.video.dyyj.web.entity.CommentListWebEntity;
import com.zalvafen.video.dyyj.web.entity.LiveDetailWebEntity;
import com.zalvafen.video.dyyj.web.entity.TypeWebEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTrafficStats;

import java.util.List;

import backend.Backend;
import io.vov.vitamio.widget.VideoView;

/** The live page, opened from the home tab's live grid (int extra "id"). */
@RunWith(HttpRunner.class)
public class LiveVideoPlayActivityTest {

	private LiveVideoPlayActivity open(Intent intent) {
		LiveVideoPlayActivity activity = Robolectric.buildActivity(LiveVideoPlayActivity.class, intent).setup().get();
		TextView title = activity.findViewById(R.id.videdoTitle);
		// A page that redirects finishes without ever filling the title, so finishing also ends
		// the wait.
		waitFor(() -> title.length() > 0 || activity.isFinishing());
		return activity;
	}

	/** Taps the live on the home tab's live grid and opens the page it starts. */
	private LiveVideoPlayActivity fromHome(HomeActivity home, int liveId) {
		GridView grid = home.findViewById(R.id.gvOnline);
		int position = 0;
		// Scans the grid for the live with that id. The id must be present, because the scan has
		// no bound.
		while (((LiveListEntity) grid.getItemAtPosition(position)).getLiveId() != liveId)
			position++;
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(LiveVideoPlayActivity.class.getName(), intent.getComponent().getClassName());
		return open(intent);
	}

	private static String state(LiveVideoPlayActivity activity) {
		TextView state = activity.findViewById(R.id.liveStateTv);
		// A hidden state label counts as an empty string, which is what a playing live shows.
		return state.getVisibility() == View.VISIBLE ? state.getText().toString() : "";
	}

	@Test
	public void opensFromTheHomeGridByStatus() {
		Backend.start();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		GridView grid = home.findViewById(R.id.gvOnline);
		// Lives 1 to 4 all have to be in the grid before fromHome can find them.
		waitFor(() -> grid.getCount() >= 4);
		LiveVideoPlayActivity playing = fromHome(home, 1);
		assertTrue(((VideoView) playing.findViewById(R.id.surface_view)).isPlaying());
		assertEquals("", state(playing));
		assertEquals("音乐现场直播", ((TextView) playing.findViewById(R.id.videdoTitle)).getText().toString());
		TextView count = playing.findViewById(R.id.commentNum);
		String before = count.getText().toString();
		playing.findViewById(R.id.editText).performClick();
		ShadowActivity.IntentForResult form = shadowOf(playing).getNextStartedActivityForResult();
		assertEquals(AddCommentActivity.class.getName(), form.intent.getComponent().getClassName());
		// A cancelled comment form returns RESULT_CANCELED with no data, and the comment count
		// must stay as it was.
		shadowOf(playing).receiveResult(form.intent, Activity.RESULT_CANCELED, null);
		assertEquals(before, count.getText().toString());
		playing.findViewById(R.id.btnShare).performClick();

		// Live 2 shows the not-started label and does not play; live 4 shows the ended label.
		LiveVideoPlayActivity notStarted = fromHome(home, 2);
		assertEquals("未开始", state(notStarted));
		assertFalse(((VideoView) notStarted.findViewById(R.id.surface_view)).isPlaying());
		assertEquals("已结束", state(fromHome(home, 4)));

		// Live 3 does not stay on the live page: it finishes and starts VideoPlayActivity with the
		// same id, 3.
		LiveVideoPlayActivity editing = fromHome(home, 3);
		assertTrue(editing.isFinishing());
		Intent next = shadowOf(editing).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("id", 0));
	}

	@Test
	public void recommendedLiveReloadsThePageOnce() {
		String token = Screens.logIn();
		// Favouriting type 2, id 1 beforehand makes the page of live 1 show the favourited icon.
		// The page sets that icon only after loading, hence the wait.
		assertTrue(Screens.<ResponseEntity>await(l -> new CollectionActionImpl().submitCollection(token, new TypeWebEntity(2, 1), l)).isSuccess());
		LiveVideoPlayActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), LiveVideoPlayActivity.class).putExtra("id", 1));
		View fork = activity.findViewById(R.id.btn_fork);
		waitFor(() -> shadowOf(fork.getBackground()).getCreatedFromResId() == R.drawable.icon_fork_n);
		GridView reco = activity.findViewById(R.id.gvReco);
		waitFor(() -> reco.getAdapter().getCount() > 0);
		int pick = 0;
		// Picks the first recommended live whose status is not 4.
		while (((LiveListEntity) reco.getAdapter().getItem(pick)).getStatus() == 4)
			pick++;
		LiveListEntity live = (LiveListEntity) reco.getAdapter().getItem(pick);
		// Adds one uniquely worded comment to the chosen live, then fetches that live's comment
		// list to get the count the reloaded page must show.
		AddCommentWebEntity add = new AddCommentWebEntity(2, live.getLiveId(), "期待" + System.nanoTime());
		assertTrue(Screens.<ResponseEntity>await(l -> new CommentActionImpl().AddComment(add, token, l)).isSuccess());
		List<CommentListEntity> comments = await(l -> new CommentActionImpl().getCommentList(token, new CommentListWebEntity(1, 10, 2, live.getLiveId()), l));

		// Tapping a recommendation reloads this same activity with the new live rather than
		// starting another one. The wait and settle make sure the row count matches
		// comments.size() even after any late response.
		reco.performItemClick(null, pick, pick);
		TextView title = activity.findViewById(R.id.videdoTitle);
		ListView list = activity.findViewById(R.id.commentLv);
		waitFor(() -> title.getText().toString().equals(live.getTitle()) && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		Screens.settle(500);
		assertEquals(comments.size(), list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertFalse(activity.isFinishing());
		// the new live is not a favourite: its button adds it
		assertEquals(R.drawable.icon_fork, shadowOf(fork.getBackground()).getCreatedFromResId());
		fork.performClick();
		waitFor(() -> "收藏视频成功!".equals(Screens.toast()));
	}

	@Test
	public void tapsBeforeTheDetailArrivesDoNothing() {
		Backend.start();
		// a live the backend doesn't know: its detail never comes, its recommendations do
		LiveVideoPlayActivity activity = Robolectric.buildActivity(LiveVideoPlayActivity.class, new Intent().putExtra("id", 99)).setup().get();
		// The recommendations section becoming visible shows the page has handled responses while
		// the detail is still absent.
		waitFor(() -> activity.findViewById(R.id.rlReco).getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.tvMore).performClick();
		activity.findViewById(R.id.btn_share).performClick();
		// Without a detail, the more and share taps start no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.findViewById(R.id.editText).performClick();
		ShadowActivity.IntentForResult form = shadowOf(activity).getNextStartedActivityForResult();
		// A comment result code with a null intent must leave the page open.
		shadowOf(activity).receiveResult(form.intent, AddCommentActivity.ADD_Comment, null);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void leavingSendsThisPageTrafficAndStopsTheSensor() throws Exception {
		Backend.start();
		ActivityController<LiveVideoPlayActivity> controller = Robolectric.buildActivity(LiveVideoPlayActivity.class, new Intent().putExtra("id", 1)).setup();
		LiveVideoPlayActivity activity = controller.get();
		TextView title = activity.findViewById(R.id.videdoTitle);
		waitFor(() -> title.length() > 0);
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// The page registers a sensor listener while it is open; destroying it must unregister
		// every listener.
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
		int plays = livePlays();
		Object logs = Screens.backend("playLogs");
		// 5 * 1024 * 1024 bytes is 5120 KiB. A flowSize of 5120 in the play logs would mean the
		// page reported the whole device's traffic instead of its own.
		ShadowTrafficStats.setTotalRxBytes(5 * 1024 * 1024); // the device's bytes, not this page's
		activity.findViewById(R.id.btn_Back).performClick();
		// Tapping back only finishes the activity; the controller then drives pause, stop and
		// destroy so the page's leave-time work runs.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		// A rise in live 1's play count shows the page's play log reached the backend. The
		// flowSize check runs only when the backend exposes playLogs.
		waitFor(() -> livePlays() > plays);
		if (logs != null)
			assertFalse(String.valueOf(logs).contains("\"flowSize\":5120,"));
	}

	/**
	 * Fetches the detail of live 1 with a null token and returns its play count.
	 */
	private static int livePlays() {
		LiveDetailWebEntity web = new LiveDetailWebEntity();
		web.setLiveId(1);
		return Screens.<LiveDetailEntity>await(l -> new VideoActionImpl().getLiveDetail(null, web, l)).getPlayCount();
	}

	@Test
	public void writtenCommentsShowBelowTheDetailsNewestFirst() {
		Screens.logIn();
		LiveVideoPlayActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), LiveVideoPlayActivity.class).putExtra("id", 1));
		ListView list = activity.findViewById(R.id.commentLv);
		String first = "开场了" + System.nanoTime(), second = "好听" + System.nanoTime();
		CommentListActivityTest.write(activity, list, first, false);
		CommentListActivityTest.write(activity, list, second, false);
		int header = list.getHeaderViewsCount();
		// Newest comments come first: the second comment is the first row after the header, and
		// the first comment follows it.
		assertEquals(header, CommentListActivityTest.find(list, second));
		assertEquals(header + 1, CommentListActivityTest.find(list, first));
		// Scrolling to the first comment and settling lets the list lay out, so its first child
		// view holds that row's text.
		list.setSelection(header);
		Screens.settle(500);
		assertTrue(list.getHeight() > 0);
		assertTrue(Screens.texts(list.getChildAt(0)).contains(second));
	}
}
