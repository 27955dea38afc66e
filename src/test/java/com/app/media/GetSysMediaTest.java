/*
 * Exercises the media picking helper with mounted external storage, the in-memory media store and
 * a live activity. Gallery and camera results become image entities with a file path and a bitmap
 * scaled to fit 320 by 480. In crop mode the pick is re-encoded and a crop activity is started,
 * whose result becomes a cropped entity. Videos up to two minutes yield a thumbnail, while longer
 * ones are refused with a toast. The bitmap scaling helpers and a looping audio player are also
 * checked directly.
 */
package com.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class GetSysMediaTest {
	private Activity activity;
	private FakeMediaStore store;
	private GetSysMedia sysMedia;

	@Before
	public void setUp() {
		// Storage must be reported as mounted before the helper works with paths under external
		// storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		store = FakeMediaStore.install();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sysMedia = new GetSysMedia(activity);
	}

	/**
	 * Creates any missing parent folders, then writes a blank bitmap of the given size as a JPEG.
	 */
	private static File writeJpeg(File file, int width, int height) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	@Test
	public void picksPhotoFromGalleryAndCameraAsScaledBitmapAndPath() throws IOException {
		// At 1280 by 1920 the image is larger than the 320 by 480 bound, so the scaling is visible
		// in both dimensions.
		File picture = writeJpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/big.jpg"), 1280, 1920);
		// The store row maps the returned media URI to the file path through the DATA column.
		Uri picked = store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA, picture);
		MediaEntity entity = sysMedia.onActivityResult(activity, GetSysMedia.GET_IMAGE_FROM_SDCARD,
				Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(MediaEntity.MEDIA_FLAG_IMAGE, entity.getMediaFlag());
		assertEquals(picture.getPath(), entity.getMediaPath());
		assertEquals(picked.toString(), entity.getUri());
		assertTrue(entity.getBitmap().getWidth() <= 320 && entity.getBitmap().getHeight() <= 480);

		sysMedia.getPhotoFromCamera();
		Intent capture = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The capture intent carries the output URI where the camera is expected to write. The
		// test writes the file there itself.
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writeJpeg(new File(output.getPath()), 960, 1280);
		entity = sysMedia.onActivityResult(activity, GetSysMedia.GET_IMAGE_FROM_CAMERA, Activity.RESULT_OK, null);
		assertEquals(output.getPath(), entity.getMediaPath());
		assertEquals(MediaEntity.MEDIA_FLAG_IMAGE, entity.getMediaFlag());
		assertTrue(entity.getBitmap().getWidth() <= 320 && entity.getBitmap().getHeight() <= 480);
		// a camera that wrote no file gives no entity, not the last one
		new File(output.getPath()).delete();
		sysMedia.getPhotoFromCamera();
		assertNull(sysMedia.onActivityResult(activity, GetSysMedia.GET_IMAGE_FROM_CAMERA, Activity.RESULT_OK, null));

		assertNull(sysMedia.onActivityResult(activity, GetSysMedia.GET_IMAGE_FROM_CAMERA, Activity.RESULT_CANCELED, null));
	}

	@Test
	public void cropsThePickedPhotoIntoANewFile() throws IOException {
		File picture = writeJpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/crop.jpg"), 800, 600);
		Uri picked = store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA, picture);
		sysMedia.setHasImgCrop(true);
		// In crop mode the pick returns null at first and only starts the crop activity.
		assertNull(sysMedia.onActivityResult(activity, GetSysMedia.GET_IMAGE_FROM_SDCARD, Activity.RESULT_OK,
				new Intent().setData(picked)));
		ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GetSysMedia.GET_CLIP_PHOTO, crop.requestCode);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The re-encoded copy sits in the same folder as the source, named after it with a _temp
		// suffix: crop.jpg becomes crop_temp.jpg.
		File reencoded = new File(picture.getParent(), "crop_temp.jpg");
		assertEquals(Uri.fromFile(reencoded), crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		assertEquals(160, crop.intent.getIntExtra("outputX", 0));

		// Writing a file at the crop output stands for the crop activity finishing its work.
		writeJpeg(reencoded, 160, 160);
		MediaEntity entity = sysMedia.onActivityResult(activity, GetSysMedia.GET_CLIP_PHOTO, Activity.RESULT_OK, null);
		assertEquals(MediaEntity.MEDIA_FLAG_CROP_IMAGE, entity.getMediaFlag());
		assertEquals(160, entity.getBitmap().getWidth());
		// The cropped bitmap must also be saved as a new, non-empty .png file.
		assertTrue(entity.getMediaPath().endsWith(".png") && new File(entity.getMediaPath()).length() > 0);
	}

	@Test
	public void picksVideoUnderTwoMinutesWithThumbnailAndRefusesLonger() throws IOException {
		File video = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
		Uri shortClip = store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA, video);
		// Two rows point to the same file but have different URIs, so each can carry its own
		// duration. 119000 ms is under two minutes (120000 ms) and 121000 ms is over.
		Uri longClip = store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA, video);
		ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, shortClip),
				MediaMetadataRetriever.METADATA_KEY_DURATION, "119000");
		ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, longClip),
				MediaMetadataRetriever.METADATA_KEY_DURATION, "121000");
		// Duration, size and a frame are also registered under the file path, and the
		// 320-pixel-wide thumbnail is expected from there.
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "119000");
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		// The frame time is half the duration in microseconds: 119000 * 1000 / 2 = 59500000.
		ShadowMediaMetadataRetriever.addFrame(video.getPath(), 119000L * 1000 / 2, frame);

		MediaEntity entity = sysMedia.onActivityResult(activity, GetSysMedia.GET_VIDEO_FROM_SDCARD,
				Activity.RESULT_OK, new Intent().setData(shortClip));
		assertEquals(MediaEntity.MEDIA_FLAG_VIDEO, entity.getMediaFlag());
		assertEquals(video.getPath(), entity.getMediaPath());
		assertEquals(320, entity.getBitmap().getWidth());
		// Crop mode does not change video picks; the path still comes back directly.
		GetSysMedia cropping = new GetSysMedia(activity);
		cropping.setHasImgCrop(true);
		assertEquals(video.getPath(), cropping.onActivityResult(activity, GetSysMedia.GET_VIDEO_FROM_SDCARD,
				Activity.RESULT_OK, new Intent().setData(shortClip)).getMediaPath());

		// A new helper ensures no state is left over from the earlier picks.
		GetSysMedia other = new GetSysMedia(activity);
		assertNull(other.onActivityResult(activity, GetSysMedia.GET_VIDEO_FROM_SDCARD, Activity.RESULT_OK,
				new Intent().setData(longClip)));
		// Idling the looper lets the posted toast appear so its text can be read.
		shadowOf(Looper.getMainLooper()).idle();
		TextView toast = (TextView) ((android.view.ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
		assertEquals("请选择时长在2分钟之内的视频", toast.getText().toString());
	}

	@Test
	public void scaleUtilKeepsAnUnchangedBitmapAndReportsATempFileItCannotWrite() throws IOException {
		File picture = writeJpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/same.jpg"), 40, 30);
		// Zooming to the bitmap's own 40 by 30 size must leave that bitmap usable, not recycled.
		Bitmap zoomed = BitmapScaleUtil.zoomBitmapBySize(BitmapFactory.decodeFile(picture.getPath()), 40, 30);
		assertFalse(zoomed.isRecycled());

		// A folder occupying the temp name makes the write fail. The bitmap variant then returns
		// null and the path variant returns "".
		assertTrue(new File(picture.getParent(), "same_temp.jpg").mkdir()); // a folder holds the temp name
		assertNull(BitmapScaleUtil.resetBitmapQuality(zoomed, picture.getPath(), 90));
		assertEquals("", BitmapScaleUtil.resetBitmapQuality(picture.getPath(), 100));

		File full = writeJpeg(new File(picture.getParent(), "full.jpg"), 40, 30);
		// /dev/full accepts the open but rejects every write, so this failure happens while
		// writing rather than on opening, and "" comes back again.
		Files.createSymbolicLink(new File(full.getParent(), "full_temp.jpg").toPath(), Paths.get("/dev/full")); // opens, takes no byte
		assertEquals("", BitmapScaleUtil.resetBitmapQuality(full.getPath(), 100));
	}

	@Test
	public void playsASoundInALoop() {
		Uri sound = Uri.parse("file:///system/media/audio/notifications/ding.ogg");
		// Registering an 800 ms media entry lets the shadow player prepare this URI.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, sound), new ShadowMediaPlayer.MediaInfo(800, 0));
		PlayerAudio playerAudio = new PlayerAudio(activity);
		playerAudio.startPlayer(sound, true);
		// The player is a private field, so it is read through reflection.
		MediaPlayer player = ReflectionHelpers.getField(playerAudio, "mMediaPlayer");
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		AudioManager audio = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
		// startPlayer is expected to leave the music stream volume at 12.
		assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		playerAudio.stopPlayer();
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
		playerAudio.startPlayer(sound, false);
		// Starting again on the same helper is expected to release the previous player, leaving it
		// in END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		// No default ringtone is set, so this call must simply return without playing.
		playerAudio.startPlayer(playerAudio.getDefaultRingtoneUri(), false); // none set: plays nothing
	}
}
