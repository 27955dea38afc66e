/*
 * Runs a local HTTP server to drive the download code end to end. /v.bin streams 160 KB of seeded
 * random bytes in 4 KB chunks with short sleeps, so a download can be stopped midway, and it
 * honours a Range header by starting at that offset and answering 206. /list.m3u8 serves a
 * two-segment playlist. One test pauses a manager's download, checks the stored row, then lets a
 * new manager resume with a single ranged request and compares the finished file byte for byte.
 * The other test parses the playlist and checks the rewritten local copy.
 */
package com.app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	/**
	 * The blank line between the two segments is carried through parsing and rewriting, which is
	 * why the expected local playlist also has an empty line there.
	 */
	private static final String M3U8 = "#EXTM3U\n#EXTINF:10,\nseg0.ts\n\n#EXTINF:10,\nseg1.ts\n#EXT-X-ENDLIST\n";
	private HttpServer server;
	private String base;
	/**
	 * 160 * 1024 = 163840 bytes, which is 40 chunks of 4096 bytes.
	 */
	private final byte[] data = new byte[160 * 1024];
	/**
	 * Each request's Range header is recorded in arrival order, or "null" when the header is
	 * absent. The list is synchronized because handlers run on pool threads.
	 */
	private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void startServer() throws Exception {
		new Random(7).nextBytes(data);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/v.bin", ex -> {
			String range = ex.getRequestHeaders().getFirst("Range");
			ranges.add(String.valueOf(range));
			// Stripping every non-digit from "bytes=N-" leaves N. For example, "bytes=40960-"
			// gives 40960 and a body of 163840 - 40960 = 122880 bytes.
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
			ex.sendResponseHeaders(range == null ? 200 : 206, data.length - from);
			// slow enough to be paused halfway
			try (OutputStream out = ex.getResponseBody()) {
				// At about 10 ms per 4 KB chunk, a full transfer takes roughly 400 ms, which
				// leaves the test time to stop it partway.
				for (int i = from; i < data.length; i += 4096) {
					out.write(data, i, Math.min(4096, data.length - i));
					out.flush();
					Thread.sleep(10);
				}
			} catch (Exception pausedByClient) {
			}
		});
		server.createContext("/list.m3u8", ex -> {
			byte[] b = M3U8.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		// A cached pool runs each exchange on its own thread, so a slow transfer cannot hold up
		// another request.
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Polls up to 200 times at 50 ms intervals, about ten seconds in all. The final assert turns a
	 * timeout into a test failure.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void downloadPausesResumesAfterRestartAndFinishes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final String url = base + "/v.bin";
		final List<Integer> states = new ArrayList<Integer>();
		FileDownloader.IDownLoadListener listener = f -> states.add(f.getState());
		final DownFileDao dao = new DownFileDao(app);

		DownLoadFileMananger first = new DownLoadFileMananger(app, "dl", null);
		first.startDownLoad(url, "v.bin", listener);
		final DownFile running = first.getDownFile(url);
		// Waiting until some bytes have arrived makes the stop land in the middle of the transfer.
		waitFor(() -> running.getDownLength() > 0);
		first.stopDownload(url);
		// The row is read through a separate DAO, so the check covers what stopDownload persisted
		// rather than in-memory state.
		DownFile paused = dao.getDownFile(url);
		assertEquals(DownFileState.downLoadPause, paused.getState());
		assertTrue(paused.getDownLength() > 0 && paused.getDownLength() < data.length);
		assertEquals(data.length, paused.getTotalLength());
		// Running the main looper delivers the listener callbacks that were posted to it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(states.isEmpty());

		// a new manager, as after a restart, takes the stored row up where it stopped
		DownLoadFileMananger second = new DownLoadFileMananger(app, "dl", null);
		second.startDownLoad(url, "v.bin", listener);
		waitFor(() -> dao.getDownFile(url).getState() == DownFileState.downloadComplete);
		// Exactly two requests must have reached the server: the first with no Range, the second
		// starting at the stored length. This shows the resume did not start over.
		assertEquals(Arrays.asList("null", "bytes=" + paused.getDownLength() + "-"), ranges);
		DownFile done = dao.getDownFile(url);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "dl/v.bin").getPath(), done.getLastFilePath());
		assertArrayEquals(data, Files.readAllBytes(new File(done.getLastFilePath()).toPath()));
		// Two managers worked on the same URL, yet only one row may exist for it.
		assertEquals(1, DbHelper.getHelper(app).getDao(DownFile.class).queryForEq("downUrl", url).size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(DownFileState.downloadComplete, (int) states.get(states.size() - 1));
		// A finished download must be removed from the manager's list of active downloaders.
		assertTrue(second.getFileDownloaders().isEmpty());

		// a failing address ends paused
		second.startDownLoad(base + "/missing.bin", "m.bin", listener);
		// The server has no handler for this path. The failed request must leave its row in the
		// paused state.
		waitFor(() -> dao.getDownFile(base + "/missing.bin").getState() == DownFileState.downLoadPause);
	}

	@Test
	public void parsesPlaylistAndWritesTheLocalOne() throws Exception {
		ParseM3U8Action action = new ParseM3U8Action();
		assertEquals(Arrays.asList("seg0.ts", "seg1.ts"), action.parseStringFromUrl(base + "/list.m3u8"));
		String dir = Environment.getExternalStorageDirectory() + "/Mydyyj/";
		String local = action.getNativeM3u(base + "/list.m3u8", null, "v");
		// Segment names become the given name plus their index under the storage folder, and lines
		// are rejoined with CRLF.
		assertEquals("#EXTM3U\r\n#EXTINF:10,\r\n" + dir + "v0.ts\r\n\r\n#EXTINF:10,\r\n" + dir + "v1.ts\r\n#EXT-X-ENDLIST\r\n", local);
		File out = File.createTempFile("local", ".m3u8");
		ParseM3U8Action.write(out.getPath(), local);
		assertEquals(local, new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
		// A playlist the server cannot find gives null rather than an empty list.
		assertNull(action.parseStringFromUrl(base + "/none.m3u8"));
	}
}
