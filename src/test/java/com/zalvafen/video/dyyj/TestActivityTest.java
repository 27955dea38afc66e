/*
 * Checks the full-screen player TestActivity as VideoPlayActivity starts it for a result. It must
 * resume at the page's position, keep playing across a quality switch, report a failed favourite
 * while offline, and return the position under "posi" on back. Two tests build TestActivity from
 * the intent the page started, so both screens share the same dataVideo detail. The others cover a
 * cover image that fails to load and an intent with no video at all.
 */
package com.zalvafen.video.dyyj;

import static com.zalvafen.video.dyyj.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvafen.video.dyyj.entity.VideoDetailEntity;

import io.vov.vitamio.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import backend.Backend;

/** The full-screen player as the video page starts it, for the result "posi". */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	@Test
	public void startsAtThePositionSwitchesQualityAndReturnsThePosition() {
		Screens.logIn();
		// Seeks the page's player to 42000 ms. Later checks only require at least that much, since
		// playback may have moved on.
		VideoPlayActivity page = VideoPlayActivityTest.open(3);
		((VideoView) page.findViewById(R.id.surface_view)).seekTo(42000);
		page.findViewById(R.id.btnFullScreen).performClick();
		IntentForResult full = shadowOf(page).getNextStartedActivityForResult();
		// Keeps the controller so the pause and resume later go through the real lifecycle.
		ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class, full.intent).setup();
		TestActivity activity = controller.get();
		VideoView player = (VideoView) activity.findViewById(R.id.surface_view);
		assertEquals("海边日出", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		assertTrue(player.isPlaying());
		assertTrue(player.getCurrentPosition() >= 42000);

		// the cover goes once the picture runs, here after a quality switch
		player.setBackground(new ColorDrawable(Color.GRAY));
		// The background is set first so its removal can be seen. Picking 极速 in the popup relabels
		// tvSelect, and the background clears once the picture runs, with play state and position
		// kept.
		activity.findViewById(R.id.tvSelect).performClick();
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.tvJisu).performClick();
		assertEquals("极速", ((TextView) activity.findViewById(R.id.tvSelect)).getText().toString());
		waitFor(() -> player.getBackground() == null);
		assertTrue(player.isPlaying());
		assertTrue(player.getCurrentPosition() >= 42000);

		// a favourite with the network down: told so
		Screens.offline(() -> {
			// Screens.offline runs the block with the network cut; the failed favourite is
			// reported as a toast.
			activity.findViewById(R.id.btn_fork).performClick();
			waitFor(() -> "网络连接错误!".equals(Screens.toast()));
		});

		// leaving and coming back (network receiver registered and removed), then back with the position
		controller.pause().resume();
		// The pause and resume before this exercise the network receiver. Back then finishes with
		// a result whose "posi" is at least 42000.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		Intent result = shadowOf(activity).getResultIntent();
		assertNotNull(result);
		assertTrue(result.getLongExtra("posi", 0) >= 42000);
	}

	@Test
	public void aCoverThatDoesNotLoadLeavesThePlayerRunning() {
		VideoPlayActivity page = VideoPlayActivityTest.open(3);
		page.findViewById(R.id.btnFullScreen).performClick();
		Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
		VideoDetailEntity detail = intent.getParcelableExtra("dataVideo");
		// Points the cover at a file the backend does not serve, then starts the player with the
		// changed detail put back into the intent.
		detail.setCover(Backend.BASE + "none.png"); // not on the server
		TestActivity activity = Robolectric.buildActivity(TestActivity.class, intent.putExtra("dataVideo", detail)).setup().get();
		Screens.settle(2000); // the load fails before the player's surface exists
		assertTrue(((VideoView) activity.findViewById(R.id.surface_view)).isPlaying());
	}

	@Test
	public void closesWhenStartedWithoutItsVideo() {
		// Only create() is run: missing its dataVideo extra, the activity must already be
		// finishing.
		TestActivity activity = Robolectric.buildActivity(TestActivity.class, new Intent()).create().get();
		assertTrue(activity.isFinishing());
	}
}
