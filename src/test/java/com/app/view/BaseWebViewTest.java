/*
 * Checks that BaseWebView loads an HTML string as UTF-8 text/html data and turns WebView callbacks
 * into listener calls. Only full progress ends loading, and a load error is passed on.
 */
package com.app.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewTest {

	@Test
	public void loadsHtmlAndReportsProgressAndErrors() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BaseWebView web = new BaseWebView(activity, null);
		// calls[0] counts cancelProgress and calls[1] counts loadError.
		final int[] calls = new int[2];
		web.setWebViewLoadProgressLisenter(new BaseWebView.WebViewLoadProgressLisenter() {
			@Override
			public void cancelProgress() {
				calls[0]++;
			}

			@Override
			public void loadError() {
				calls[1]++;
			}
		});
		web.loadHtml("<p>视频简介</p>");
		ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
		assertEquals("<p>视频简介</p>", loaded.data);
		assertEquals("text/html", loaded.mimeType);
		assertEquals("utf-8", loaded.encoding);

		// The clients BaseWebView installed are fetched from the WebView and called directly.
		// Progress 30 must not end the progress; 100 must end it, exactly once.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 30);
		assertEquals(0, calls[0]);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(1, calls[0]);
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "无网络", "about:blank");
		assertEquals(1, calls[1]);
	}
}
