/*
 * Tests UpdateVerImpl and DownInstallApkService against a local HTTP server that serves a fixed 64
 * KiB package. check() runs the automatic version check with an IUpdateTask that returns an update
 * only when the given version code is above the installed one. It then waits for the dialog the
 * check shows after its background work. startService() runs the download service and waits for
 * the install intent it sends, which the tests use to find and compare the downloaded file.
 * Waiting is done by polling: real sleeps give worker threads time, then the main looper is idled
 * to run what they posted.
 */
package com.app.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.frame.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private HttpServer server;
	private String base;
	/**
	 * The package body: 64 * 1024 = 65536 bytes.
	 */
	private final byte[] apk = new byte[64 * 1024];
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// A fixed seed gives the same package bytes on every run, and random content makes a
		// truncated or zeroed download show up in the comparison.
		new Random(3).nextBytes(apk);
		// Binding to port 0 on loopback lets the system pick a free port; base is built from the
		// port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app.apk", ex -> {
			// The exact length is sent up front, so the client receives a sized body of 65536
			// bytes.
			ex.sendResponseHeaders(200, apk.length);
			ex.getResponseBody().write(apk);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Runs the update check the way the app does, with a server version code against the installed one. */
	private Dialog check(String updateState, int serverVersionCode) throws Exception {
		final UpdateVerEntity entity = new UpdateVerEntity();
		entity.setViContent("新功能");
		entity.setViAppUrl(base + "/app.apk");
		entity.setViUpdateState(updateState);
		entity.setViVerCode("2.0");
		// Compared with the installed versionCode. Since check(…, 1) shows no dialog and check(…,
		// 2) shows one, these tests need the installed code to be 1.
		final boolean newer = serverVersionCode > AppVercode.getPackageInfo(activity).versionCode;
		UpdateVerImpl update = new UpdateVerImpl(activity, android.R.drawable.sym_def_app_icon);
		update.setUpdateTask(new IUpdateTask() {
			@Override
			public UpdateVerEntity doUpdate() {
				return newer ? entity : null;
			}

			@Override
			public boolean netWorkCheck() {
				return true;
			}
		});
		update.autoUpdateVerCheck();
		// Polls up to 100 rounds of 20 ms, about 2 s, for the check's background work to post its
		// dialog; returns null if none appeared.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void newerVersionOffersUpdateAndServiceDownloadsAndInstallsOnce() throws Exception {
		// Version code 1 is not newer, so doUpdate returns null and no dialog is shown.
		assertNull(check("0", 1));

		Dialog dialog = check("0", 2);
		assertTrue(dialog.isShowing());
		assertEquals("版本更新", text(dialog, R.id.tvUpdateTitle));
		assertEquals("新功能", text(dialog, R.id.tvUpdateContent));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.rlCancelBtnLayout).getVisibility());
		// State "0" is an optional update: the cancel button is shown, and accepting closes the
		// dialog and starts the download service.
		dialog.findViewById(R.id.btnUpdate).performClick();
		assertFalse(dialog.isShowing());

		Application app = RuntimeEnvironment.getApplication();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DownInstallApkService.class.getName(), service.getComponent().getClassName());
		Intent install = startService(app, service);
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		File file = new File(install.getData().getPath());
		assertEquals("2.0.apk", file.getName());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The service leaves a notification with id 10010.
		assertNotNull(shadowOf(nm).getNotification(10010));
		// More time passes without a second install intent, so one service start installs only
		// once.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(app).getNextStartedActivity());

		// the package on the card changed but kept its size: it is downloaded again, not installed as it is
		Files.write(file.toPath(), new byte[apk.length]);
		assertArrayEquals(apk, Files.readAllBytes(new File(startService(app, service).getData().getPath()).toPath()));
	}

	/** Starts the download service and returns the install intent it sends. */
	private static Intent startService(Application app, Intent service) throws Exception {
		// startCommand runs onStartCommand with flags 0 and start id 1; the download then runs off
		// the main thread.
		Robolectric.buildService(DownInstallApkService.class, service).create().startCommand(0, 1);
		Intent install = null;
		// Polls up to 100 rounds of 20 ms sleep plus 100 ms of looper time, and returns null if
		// the service never sent an install intent.
		for (int i = 0; i < 100 && install == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			install = shadowOf(app).getNextStartedActivity();
		}
		return install;
	}

	@Test
	public void clickCheckWithoutNetworkClosesItsProgress() {
		UpdateVerImpl update = new UpdateVerImpl(activity, android.R.drawable.sym_def_app_icon);
		update.setUpdateTask(new IUpdateTask() {
			@Override
			public UpdateVerEntity doUpdate() {
				return null;
			}

			@Override
			public boolean netWorkCheck() {
				return false;
			}
		});
		// With netWorkCheck false, the click check opens its progress dialog and must close it
		// again, so the latest dialog is that dismissed progress dialog.
		update.clickUpdateVerCheck();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void forcedUpdateOpensTheBrowserAndClosesTheScreen() throws Exception {
		// State "1" forces the update: the dialog cannot be cancelled and has no cancel button.
		// Accepting opens the package URL in a browser and finishes the activity, with no service
		// started.
		Dialog dialog = check("1", 2);
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(View.GONE, dialog.findViewById(R.id.rlCancelBtnLayout).getVisibility());
		dialog.findViewById(R.id.btnUpdate).performClick();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(base + "/app.apk", browser.getDataString());
		assertTrue(activity.isFinishing());

		DownLoadApk.downloadApk("www.example.com/a.apk", activity);
		assertEquals("http://www.example.com/a.apk", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
