package io.vov.vitamio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvafen.video.dyyj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MediaControllerTest {

	public static class PlayerActivity extends Activity implements MediaController.OnFullScreenListener {
		int full;

		@Override
		public void onFull() {
			full++;
		}
	}

	@Test
	public void playPauseTimeAndFullScreen() {
		PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
		FrameLayout llVideo = new FrameLayout(activity);
		activity.setContentView(llVideo);
		VideoView surface_view = new VideoView(activity);
		llVideo.addView(surface_view);
		final List<Boolean> shown = new ArrayList<Boolean>();
		MediaController mc = new MediaController(activity, true, llVideo, 2, new ShowMediaController() {
			@Override
			public void isShown(boolean isShown) {
				shown.add(isShown);
			}
		}, true, true, surface_view);
		surface_view.setVideoPath("http://video-api.example/v.mp4");
		surface_view.setMediaController(mc);
		View playPause = mc.findViewById(R.id.mediacontroller_play_pause);
		TextView current = (TextView) mc.findViewById(R.id.mediacontroller_time_current);
		assertEquals(R.drawable.mediacontroller_play, shadowOf(playPause.getBackground()).getCreatedFromResId());

		playPause.performClick();
		assertTrue(surface_view.isPlaying());
		assertEquals(R.drawable.mediacontroller_pause, shadowOf(playPause.getBackground()).getCreatedFromResId());
		assertEquals(Boolean.TRUE, shown.get(shown.size() - 1));
		shadowOf(Looper.getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS);
		assertEquals("0:00:02", current.getText().toString());

		playPause.performClick();
		assertFalse(surface_view.isPlaying());
		assertEquals(R.drawable.mediacontroller_play, shadowOf(playPause.getBackground()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
		assertEquals("0:00:02", current.getText().toString());
		assertEquals(View.GONE, mc.getVisibility());
		assertEquals(Boolean.FALSE, shown.get(shown.size() - 1));

		mc.setSelect("高清");
		assertEquals("高清", ((TextView) mc.findViewById(R.id.tvSelect)).getText().toString());
		mc.findViewById(R.id.btnFullScreen).performClick();
		assertEquals(1, activity.full);
	}
}
