/*
 * Checks that BaseActionImpl.execute runs the background callback on another thread and hands its
 * result to IPostListener on the main thread once the main looper runs.
 */
package com.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActionImplTest {

	@Test
	public void executeWorksOffTheMainThreadAndDeliversOnIt() throws Exception {
		final Thread main = Thread.currentThread();
		final Thread[] threads = new Thread[2];
		final String[] result = new String[1];
		final CountDownLatch worked = new CountDownLatch(1);
		new BaseActionImpl().execute(new BaseActionImpl.AsyTaskListener<String>() {
			@Override
			public String doInBackground() {
				threads[0] = Thread.currentThread();
				worked.countDown();
				return "ok";
			}
		}, new BaseActionImpl.IPostListener<String>() {
			@Override
			public void post(String r) {
				threads[1] = Thread.currentThread();
				result[0] = r;
			}
		});
		assertTrue(worked.await(5, TimeUnit.SECONDS));
		// Still null after the background work ran, showing the result waits for the main looper
		// instead of being delivered on the worker.
		assertNull(result[0]);
		// The worker may not have queued the result yet when the latch opens, so the main looper
		// is idled up to 50 times with 20 ms pauses, about one second in all.
		for (int i = 0; i < 50 && result[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("ok", result[0]);
		assertNotSame(main, threads[0]);
		assertSame(main, threads[1]);
	}
}
