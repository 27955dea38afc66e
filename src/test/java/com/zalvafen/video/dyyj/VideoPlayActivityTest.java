/*
 * Robolectric tests that drive the video page against the local Backend. open() launches the
 * activity for one video and returns once the detail has filled the title. Each test then clicks
 * the page's controls and checks the intents it starts, the results fed back to it, its toasts,
 * the backend's logs and the local play history. The first test chains all its steps on one
 * activity, so the clicks, the intent reads and the final finish() must keep their order.
 */
package com.zalvafen.video.dyyj;

import static com.zalvafen.video.dyyj.Screens.toast;
import static com.zalvafen.video.dyyj.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvafen.video.dyyj.action.impl.VideoActionImpl;
import com.zalvafen.video.dyyj.db.dao.PlayVideoHistoryDbImpl;
import com.zalvafen.video.dyyj.db.entity.PlayVideoDbEntity;
import com.zalvafen.video.dyyj.entity.PlayObjectEntity;
import com.zalvafen.video.dyyj.entity.VideoDetailEntity;
import com.zalvafen.video.dyyj.web.entity.VideoDetailWebEntity;

import io.vov.vitamio.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowTrafficStats;

import backend.Backend;

/** The video page, opened with the int extra "id" as the home, ranking and list screens open it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

	/**
	 * setup() returns before the detail request answers, so the title becoming non-empty is the
	 * sign that the page has its data, and callers may read its views at once.
	 */
	static VideoPlayActivity open(int id) {
		Backend.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("id", id);
		VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
		TextView title = (TextView) activity.findViewById(R.id.videdoTitle);
		waitFor(() -> title.getText().length() > 0);
		return activity;
	}

	private static VideoView player(VideoPlayActivity activity) {
		return (VideoView) activity.findViewById(R.id.surface_view);
	}

	@Test
	public void showsAndPlaysOpensRecommendationsCommentsAndFullScreenAndLogsOnLeaving() throws Exception {
		Backend.start();
		// The count is read before the page opens, so the last wait can require exactly one more
		// play after leaving.
		int plays = playCount(4);
		VideoPlayActivity activity = open(4);
		assertEquals("森林里的鸟", ((TextView) activity.findViewById(R.id.videdoTitle)).getText().toString());
		// This is checked as soon as the title has loaded, with no further wait, so the page must
		// start the player while loading.
		assertTrue(player(activity).isPlaying());

		// recommendations: the grid fills, "更多" opens the list of type video
		waitFor(() -> activity.findViewById(R.id.rlReco).getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.tvMore).performClick();
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecomandListActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("video", more.getStringExtra("type"));
		assertEquals(4, more.getIntExtra("id", 0));

		// share: the share board and a share log of this video
		Object shares = Screens.backend("shareLogs");
		activity.findViewById(R.id.btnShare).performClick();
		// A null log skips the share check. Otherwise String.valueOf re-reads the live log on each
		// poll, and the trailing comma after 4 stops an itemId such as 40 from matching.
		if (shares != null)
			waitFor(() -> String.valueOf(shares).contains("\"type\":1,\"itemId\":4,"));

		// the comment box opens the editor for this video
		activity.findViewById(R.id.editText).performClick();
		IntentForResult write = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(AddCommentActivity.class.getName(), write.intent.getComponent().getClassName());
		assertEquals(1, write.intent.getIntExtra("type", 0));
		assertEquals(4, write.intent.getIntExtra("id", 0));

		// full screen through the controller's button, and back at the position it returns
		activity.findViewById(R.id.btnFullScreen).performClick();
		IntentForResult full = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(TestActivity.class.getName(), full.intent.getComponent().getClassName());
		PlayObjectEntity urls = full.intent.getParcelableExtra("urlVideo");
		VideoDetailEntity detail = full.intent.getParcelableExtra("dataVideo");
		assertEquals(Backend.BASE + "video4.m3u8", urls.getUrl1());
		assertEquals(4, detail.getVideoId());
		// Result code 0 is Activity.RESULT_CANCELED, so the page must resume from "posi" even on a
		// cancelled result; 65000 ms is one minute five seconds.
		shadowOf(activity).receiveResult(full.intent, 0, new Intent().putExtra("posi", 65000L));
		// The check uses >= because the player's position keeps advancing with the clock while it
		// plays.
		assertTrue(player(activity).getCurrentPosition() >= 65000);
		assertTrue(player(activity).isPlaying());

		// leaving: play log (type 1) sent with this page's traffic, history saved with type 2
		Object logs = Screens.backend("playLogs");
		// 5 × 1024 × 1024 bytes is 5120 KB, the flowSize the last check forbids, so a log that
		// reports the device total fails the test.
		ShadowTrafficStats.setTotalRxBytes(5 * 1024 * 1024); // the device's bytes, not this page's
		activity.finish();
		// No wait comes before this read, so the history row must already be written when finish()
		// returns.
		boolean saved = false;
		// A row counts only for video 4 with type 2 and a time starting "0:01:". The player was
		// set to 65000 ms, which shows as 0:01:05, and only seconds pass before leaving.
		for (PlayVideoDbEntity h : new PlayVideoHistoryDbImpl(activity).getAll())
			saved |= h.getVideoId() == 4 && h.getTypeId() == 2 && h.getPlayTime().startsWith("0:01:");
		assertTrue(saved);
		// The play log is sent in the background, so the count is re-read from the backend until
		// it has grown by one.
		waitFor(() -> playCount(4) == plays + 1);
		if (logs != null)
			assertFalse(String.valueOf(logs).contains("\"flowSize\":5120,"));
	}

	/**
	 * The detail is fetched through VideoActionImpl with null as the second argument;
	 * Screens.await hands the lambda its listener and returns the detail that listener receives.
	 */
	private static int playCount(int id) {
		VideoDetailWebEntity web = new VideoDetailWebEntity();
		web.setVideoId(id);
		return Screens.<VideoDetailEntity>await(l -> new VideoActionImpl().getDetail(web, null, l)).getPlayCount();
	}

	@Test
	public void signedInUserAddsCommentAndTogglesFavourite() {
		Screens.logIn();
		VideoPlayActivity activity = open(2);
		ListView comments = (ListView) activity.findViewById(R.id.commentLv);
		int before = comments.getAdapter().getCount();

		activity.findViewById(R.id.editText).performClick();
		IntentForResult write = shadowOf(activity).getNextStartedActivityForResult();
		// The editor is built from the very intent the page started, so it receives the page's
		// type and id.
		AddCommentActivity editor = Robolectric.buildActivity(AddCommentActivity.class, write.intent).setup().get();
		String text = "好看" + System.nanoTime();
		((TextView) editor.findViewById(R.id.editText)).setText(text);
		editor.findViewById(R.id.btnTitleRight).performClick();
		waitFor(editor::isFinishing);
		// Robolectric does not pass results between separately built activities, so the editor's
		// result code and intent are handed to the page by hand.
		shadowOf(activity).receiveResult(write.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		// Only the list's growth is checked, not the text itself; the nanoTime suffix just keeps
		// each run's comment distinct.
		waitFor(() -> comments.getAdapter().getCount() > before);
		assertTrue(((TextView) activity.findViewById(R.id.tvCommentCount)).getText().toString().endsWith("条评论"));

		View fork = activity.findViewById(R.id.btnFork);
		// The two clicks toggle one state: the first must save and the second remove, so video 2
		// must not be a favourite of this user when the test starts.
		fork.performClick();
		waitFor(() -> "收藏视频成功!".equals(toast()));
		fork.performClick();
		waitFor(() -> "取消收藏视频成功!".equals(toast()));
	}
}
