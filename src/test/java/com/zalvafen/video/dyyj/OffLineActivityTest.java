/*
 * Exercises downloads end to end: saving from the video page adds DownFile entries to
 * UIApplication.datas, OffLineActivity lists them, taps on a row pause, resume or play it, and
 * LocalPlayActivity plays the saved file. The tests share that static list and the files under the
 * external storage folder. They read progress both from the DownFile objects and from the row
 * texts. State is used as 1 for finished, 2 for running and 3 for paused, as the assertions on
 * each row show.
 */
package com.zalvafen.video.dyyj;

import static com.zalvafen.video.dyyj.Screens.toast;
import static com.zalvafen.video.dyyj.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.download.DownFile;
import com.zalvafen.video.dyyj.adapter.DownListAdapter;
import com.zalvafen.video.dyyj.app.UIApplication;

import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Downloads from the video page, the offline list, and local play. */
@RunWith(RobolectricTestRunner.class)
public class OffLineActivityTest {

	private static final int MB = 1024 * 1024;

	private static File saved(String title) {
		// Downloads are expected under Mydyyj on external storage, named by title with a .ts
		// suffix.
		return new File(Environment.getExternalStorageDirectory(), "Mydyyj/" + title + ".ts");
	}

	private static String rowText(OffLineActivity activity, int row, int id) {
		ListView list = (ListView) activity.findViewById(R.id.listView);
		// getChildAt counts the list's laid-out child views, so row is an on-screen position and
		// the list must already be laid out, which idling the looper before the first call
		// provides.
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void twoVideosFromTheirPagesAreTwoRowsAndFilesTheLargeOnePausesResumesAndPlaysLocally() throws Exception {
		VideoPlayActivity page = VideoPlayActivityTest.open(5);
		page.findViewById(R.id.btnSave).performClick();
		// The toast is posted through the main looper after the save, so it is polled rather than
		// read at once.
		waitFor(() -> "已加入离线下载".equals(toast()));
		DownFile small = UIApplication.datas.get(0);
		waitFor(() -> small.getState() == 1);
		assertEquals(5, small.getVideoId());
		// The small video's media is expected to be exactly 752 bytes once its state reaches 1.
		assertEquals(752, saved("古镇的手艺人").length());
		page.findViewById(R.id.btnSave).performClick();
		// Saving an already finished video again gives a different toast.
		assertEquals("已缓存,个人-离线下载可观看离线视频", toast());
		// a second video has its own media: a large segment the backend sends slowly
		VideoPlayActivityTest.open(7).findViewById(R.id.btnSave).performClick();
		waitFor(() -> UIApplication.datas.size() == 2);
		DownFile large = UIApplication.datas.get(1);
		File file = saved("雨中的车站");
		// Distinct URLs show that the second entry is a download of its own, not the first one
		// repeated.
		assertNotEquals(small.getDownUrl(), large.getDownUrl());

		OffLineActivity offline = Robolectric.buildActivity(OffLineActivity.class).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView list = (ListView) offline.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("古镇的手艺人", rowText(offline, 0, R.id.tvTitle));
		assertEquals("已完成", rowText(offline, 0, R.id.received_progress_percent));
		assertEquals("雨中的车站", rowText(offline, 1, R.id.tvTitle));
		// The progress text gains a slash once bytes are counting, which shows the download is
		// running before it is paused.
		waitFor(() -> rowText(offline, 1, R.id.received_progress_number).contains("/"));

		// a tap pauses it where it is, and a late progress message leaves it paused
		list.performItemClick(list.getChildAt(1), 1, 0);
		// Real time lets the download thread see the pause; then two seconds of looper clock
		// deliver any progress message already queued.
		Thread.sleep(300);
		long stopped = file.length();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(stopped, file.length());
		assertEquals(stopped, large.getDownLength());
		// More than 4 MB left shows the pause came mid-download, not near its end.
		assertTrue(stopped > 0 && large.getTotalLength() - stopped > 4 * MB);
		assertEquals(3, large.getState());
		assertEquals("已暂停", rowText(offline, 1, R.id.received_progress_number));
		// another tap resumes from there, never from 0, to the end
		list.performItemClick(list.getChildAt(1), 1, 0);
		waitFor(() -> {
			// Asserting inside the poll fails at once if the length ever drops below the pause
			// point, as a restart from 0 would.
			assertTrue(large.getDownLength() >= stopped);
			return large.getState() == 1 && large.getDownLength() == large.getTotalLength();
		});
		assertEquals(large.getTotalLength(), file.length());
		waitFor(() -> "已完成".equals(rowText(offline, 1, R.id.received_progress_percent)));

		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent play = shadowOf(offline).getNextStartedActivity();
		assertEquals(LocalPlayActivity.class.getName(), play.getComponent().getClassName());
		// The intent carries only the file name, not a full path.
		assertEquals("雨中的车站.ts", play.getStringExtra("path"));
		LocalPlayActivity local = Robolectric.buildActivity(LocalPlayActivity.class, play).setup().get();
		assertEquals("雨中的车站", ((TextView) local.findViewById(R.id.tvTitle)).getText().toString());
		assertTrue(((VideoView) local.findViewById(R.id.surface_view)).isPlaying());
	}

	@Test
	public void localPlayShareWithoutTheVideoDetailDoesNothing() {
		Backend.start();
		// a saved video the backend no longer has: its detail never comes
		Intent play = new Intent().putExtra("path", "旧视频.ts").putExtra("id", 999).putExtra("title", "旧视频");
		LocalPlayActivity local = Robolectric.buildActivity(LocalPlayActivity.class, play).setup().get();
		local.findViewById(R.id.btn_share).performClick();
		// The second tap comes after late replies could arrive, and neither tap may finish the
		// page.
		Screens.settle(500);
		local.findViewById(R.id.btn_share).performClick();
		assertFalse(local.isFinishing());
	}

	@Test
	public void pausesResumesAndDeletesRestoredDownloads() throws Exception {
		Backend.start();
		// as UIApplication restores them: a running download from the database, and a paused one never started
		String url = Backend.BASE + "video1.ts";
		DownFile record = new DownFile();
		record.setDownUrl(url);
		record.setSaveFileName("山间小路.ts");
		record.setDownCacheFolder("Mydyyj");
		UIApplication.mDownFileDao.save(record);
		// Reading the record back through the DAO gives the stored object, which later getDownFile
		// calls return again.
		DownFile running = UIApplication.mDownFileDao.getDownFile(url);
		running.setTitle("山间小路");
		running.setVideoId(1);
		running.setTotalLength(10 * MB);
		running.setDownLength(MB);
		running.setState(2);
		DownFile paused = new DownFile();
		// This entry is never saved through the DAO and has no total length or file.
		paused.setDownUrl(Backend.BASE + "none.ts");
		paused.setTitle("城市夜景");
		paused.setVideoId(2);
		paused.setState(3);
		UIApplication.datas.add(running);
		UIApplication.datas.add(paused);
		File partial = saved("山间小路");
		partial.getParentFile().mkdirs();
		// An empty partial file on disk lets the test check that a pause keeps it and delete
		// removes it.
		partial.createNewFile();

		OffLineActivity offline = Robolectric.buildActivity(OffLineActivity.class).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Row 1 is the entry with state 3, which shows 已暂停 without ever having started.
		assertEquals("已暂停", rowText(offline, 1, R.id.received_progress_number));
		ListView list = (ListView) offline.findViewById(R.id.listView);

		// a tap pauses a running download and keeps its partial file
		list.performItemClick(list.getChildAt(0), 0, 0);
		// State and the 1 MB count are checked right after the tap, with no waiting.
		assertEquals(3, running.getState());
		assertEquals(MB, running.getDownLength());
		assertTrue(partial.exists());
		// start all and pause all
		offline.findViewById(R.id.btnStart).performClick();
		assertEquals(2, running.getState());
		// Start all moves the running entry to 2 while the never-started one stays at 3.
		assertEquals(3, paused.getState());
		offline.findViewById(R.id.btnPause).performClick();
		assertEquals(3, running.getState());
		// a tap resumes it; the progress reaches the list's entry
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The resume is expected to end with state 1 and 752 bytes counted, not the preset 1 MB of
		// 10 MB.
		waitFor(() -> running.getState() == 1 && running.getDownLength() == 752);
		assertEquals("已完成", rowText(offline, 0, R.id.received_progress_percent));

		// a download reported in progress at 100 % is finished
		DownFile full = UIApplication.mDownFileDao.getDownFile(url);
		full.setState(2);
		full.setDownLength(full.getTotalLength());
		// Worked case: state 2 with downLength equal to totalLength must read back as 1 after
		// updateProgress.
		DownListAdapter.updateProgress(full);
		assertEquals(1, full.getState());

		// edit, select all, delete
		offline.findViewById(R.id.btnTitleRight).performClick();
		assertEquals(View.VISIBLE, offline.findViewById(R.id.layCheck).getVisibility());
		offline.findViewById(R.id.tvAllSelect).performClick();
		// Select all marks both rows, and the delete label carries the count, 2 here.
		assertEquals("删除(2)", ((TextView) offline.findViewById(R.id.tvDelete)).getText().toString());
		offline.findViewById(R.id.tvDelete).performClick();
		assertEquals(0, UIApplication.datas.size());
		assertEquals(0, list.getAdapter().getCount());
		// Deleting clears the entries from the shared list and the adapter and removes the partial
		// file.
		assertFalse(partial.exists());
	}
}
