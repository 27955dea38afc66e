package com.zalvafen.video.dyyj.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.example.umshare.ShareImpl;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** J23: sharing through ShareImpl over the share SDK stand-in, and the share log sent to the backend. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

	@Test
	public void shareOpensTheSdkWithSinaSignOnAndLogsTheShare() throws Exception {
		Backend.start();
		Class<?> backend = Class.forName("backend.Backend", true, ClassLoader.getSystemClassLoader());
		Field running = backend.getDeclaredField("running"), shareLogs = backend.getDeclaredField("shareLogs");
		running.setAccessible(true);
		shareLogs.setAccessible(true);
		assertNotNull(running.get(null));
		List<?> logs = (List<?>) shareLogs.get(running.get(null));
		int before = logs.size();

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new ShareUtil(activity).shareVideo(2, 3, "直播标题", "直播简介", "http://api.media.example/pt/res/l3.png",
				"http://api.media.example/pt/res/share.html?live=3");
		assertNotNull(ShareImpl.getController().getConfig().getSsoHandler(5650)); // Sina SSO for the share board
		for (int i = 0; i < 500 && logs.size() == before; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String log = String.valueOf(logs.get(logs.size() - 1));
		assertTrue(log, log.contains("\"type\":2") && log.contains("\"itemId\":3") && log.contains("\"shareType\":1"));
	}
}
