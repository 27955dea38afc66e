/*
 * One Robolectric test of ShareUtil.shareVideo, called from a bare Activity. It checks that a Sina
 * sign-on handler ends up registered and that the backend receives one new share log with the
 * expected fields.
 */
package com.zalvafen.video.dyyj.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.umshare.ShareImpl;
import com.zalvafen.video.dyyj.Screens;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Sharing through ShareImpl over the share SDK stand-in, and the share log sent to the backend. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

	@Test
	public void shareOpensTheSdkWithSinaSignOnAndLogsTheShare() throws Exception {
		Backend.start();
		List<?> logs = (List<?>) Screens.backend("shareLogs");
		assertNotNull(logs);
		// Unlike the video page test, this one requires the log list to exist. Its size before
		// sharing is how the wait below detects the new entry.
		int before = logs.size();

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The first two arguments, 2 and 3, come back in the log as type 2 and itemId 3.
		new ShareUtil(activity).shareVideo(2, 3, "直播标题", "直播简介", "http://api.media.example/pt/res/l3.png",
				"http://api.media.example/pt/res/share.html?live=3");
		// SinaSsoHandler reports 5650 as its request code, and the config keys handlers by that
		// code.
		assertNotNull(ShareImpl.getController().getConfig().getSsoHandler(5650)); // Sina SSO for the share board
		Screens.waitFor("share log", () -> logs.size() > before);
		String log = String.valueOf(logs.get(logs.size() - 1));
		assertTrue(log, log.contains("\"type\":2") && log.contains("\"itemId\":3") && log.contains("\"shareType\":1"));
	}
}
