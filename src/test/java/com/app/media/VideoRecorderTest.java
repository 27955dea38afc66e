/*
 * Drives VideoRecorder through a full recording under Robolectric, and through a start attempt
 * where opening the camera fails. The first test registers a back camera and a high-quality
 * camcorder profile, so the recorder can open the camera and set up MediaRecorder. It then
 * advances the main looper clock to run the recorder's countdown. Along the way it checks every
 * listener callback, the output file, and that the recorder and camera are released at the limit.
 * The private fields "camera" and "mediarecorder" are read by reflection, so renaming them in
 * VideoRecorder breaks these tests.
 */
package com.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoRecorderTest {

	@Test
	public void recordsCountsDownWarnsAndStopsAtTheLimit() {
		// Camera 0 is registered as back-facing; without this entry there is no camera to open.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		// QUALITY_HIGH profile for camera 0: MPEG-4 with H.264 video at 3000000 bit/s, 30 fps and
		// 1280x720, plus AAC audio at 96000 bit/s, 44100 Hz and 2 channels.
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
				ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4,
						MediaRecorder.VideoEncoder.H264, 3000000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 96000,
						44100, 2));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SurfaceView surfaceView = new SurfaceView(activity);
		File dir = new File(activity.getExternalCacheDir(), "recoder");
		VideoRecorder recorder = new VideoRecorder(surfaceView, dir.getPath());
		final List<String> times = new ArrayList<String>();
		final List<String> warnings = new ArrayList<String>();
		// A one-element array lets the anonymous listener count finish calls, because a captured
		// local int cannot be changed.
		final int[] finished = new int[1];
		recorder.setRecoderInfoListener(new VideoRecorder.IRecoderInfoListener() {
			public void recoderingTime(String time) {
				times.add(time);
			}

			public void recoderFinish() {
				finished[0]++;
			}

			public void recoderResidueTime(String str) {
				warnings.add(str);
			}
		});
		// The preview must be running before start(); no real surface is ever created, so the test
		// calls the surface callback itself.
		recorder.surfaceCreated(surfaceView.getHolder());
		Camera camera = ReflectionHelpers.getField(recorder, "camera");
		assertTrue(shadowOf(camera).isPreviewing());

		recorder.start();
		// Runs the tasks that start() posted, which deliver the first time report.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(VideoRecorder.RecorderState.recoding, recorder.getRecorderState());
		// The countdown begins at the 120 s limit, shown as minutes:seconds.
		assertEquals("02:00", times.get(0));
		String path = recorder.getVideoPath();
		assertTrue(path, path.startsWith(dir.getAbsolutePath() + "/recoder_") && path.endsWith(".mp4"));
		MediaRecorder mediaRecorder = ReflectionHelpers.getField(recorder, "mediarecorder");
		assertEquals(path, shadowOf(mediaRecorder).getOutputPath());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(mediaRecorder).getState());

		// After 109 more seconds, 120 − 109 = 11 s remain, reported as "00:11", and no warning has
		// been sent yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(109));
		assertEquals("00:11", times.get(times.size() - 1));
		assertTrue(warnings.isEmpty());
		// One more second reaches 10 s, which sends the single remaining-time warning along with
		// the time report.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("00:10", times.get(times.size() - 1));
		assertEquals("剩余拍摄时间10s", warnings.get(0));

		// The last 10 s end the recording. Reports run from 02:00 down to 00:01, which is 120 in
		// all, so reaching zero calls recoderFinish once and adds no "00:00" report.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(1, finished[0]);
		assertEquals(120, times.size());
		assertEquals(1, warnings.size());
		assertFalse(recorder.isRecoderState());
		assertEquals(VideoRecorder.RecorderState.recodingFinish, recorder.getRecorderState());
		// After stopping, getRecoderLen still gives the full length and getVideoPath the same
		// file.
		assertEquals("02:00", recorder.getRecoderLen());
		assertEquals(path, recorder.getVideoPath());
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(mediaRecorder).getState());
		assertTrue(shadowOf(camera).isReleased());
	}

	/**
	 * Replaces Camera.open() so every open attempt throws, as if another app held the camera.
	 */
	@Implements(Camera.class)
	public static class ShadowBusyCamera extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = ShadowBusyCamera.class)
	public void startWithNoCameraOpenDoesNotRecord() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SurfaceView surfaceView = new SurfaceView(activity);
		VideoRecorder recorder = new VideoRecorder(surfaceView, activity.getExternalCacheDir().getPath());
		// System.err is swapped for a buffer to catch what the recorder prints when the open
		// fails. It is restored in finally, so later tests print normally even if surfaceCreated
		// throws.
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream systemErr = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			recorder.surfaceCreated(surfaceView.getHolder()); // another app holds the camera
		} finally {
			System.setErr(systemErr);
		}
		assertTrue(err.toString(), err.toString().contains("Fail to connect to camera service"));
		// With no camera open, start() must leave the recorder outside the recording state, and
		// release() must still return without throwing.
		recorder.start();
		assertFalse(recorder.isRecoderState());
		recorder.release();
	}
}
