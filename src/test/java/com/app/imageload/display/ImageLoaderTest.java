/*
 * Checks the image loader against a local server that serves a 6 by 4 PNG and counts hits. The
 * first display shows the placeholder resource at once and the downloaded bitmap later. A second
 * display after the server has stopped still gets the image from the disk cache, and the server
 * has been hit only once. After clearDiskCache, a third display can fetch nothing and keeps the
 * placeholder.
 */
package com.app.imageload.display;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalvafen.video.dyyj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	@Test
	public void loadsOverHttpThenFromDiskCacheUntilCleared() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Different width and height let the checks tell the downloaded image apart from the
		// placeholder.
		ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		final byte[] body = png.toByteArray();
		final AtomicInteger hits = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cover.png", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				hits.incrementAndGet();
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cover.png";
		ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());

		ImageView first = new ImageView(RuntimeEnvironment.getApplication());
		loader.display(first, url, R.drawable.mediacontroller_play);
		assertEquals(R.drawable.mediacontroller_play, shadowOf(first.getDrawable()).getCreatedFromResId());
		assertEquals(6, waitForBitmap(first).getWidth());
		// With the server stopped, any later image can only come from the cache.
		server.stop(0);

		ImageView cached = new ImageView(RuntimeEnvironment.getApplication());
		loader.display(cached, url);
		assertEquals(4, waitForBitmap(cached).getHeight());
		assertEquals(1, hits.get());

		loader.clearDiskCache();
		ImageView cleared = new ImageView(RuntimeEnvironment.getApplication());
		loader.display(cleared, url, R.drawable.mediacontroller_play);
		// The sleep and looper idle give the failed load time to finish, and the placeholder must
		// still be in place afterwards.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.mediacontroller_play, shadowOf(cleared.getDrawable()).getCreatedFromResId());
	}

	private static Bitmap waitForBitmap(ImageView view) throws InterruptedException {
		// Loops up to 100 times at 50 ms intervals, idling the main looper so posted results are
		// applied, until the view holds a bitmap 6 pixels wide.
		for (int i = 0; i < 100 && (view.getDrawable() == null || bitmap(view).getWidth() != 6); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return bitmap(view);
	}

	private static Bitmap bitmap(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}
}
