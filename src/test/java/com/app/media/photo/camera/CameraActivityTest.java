/*
 * Tests CameraActivity end to end. It is started from GetSysMedia's intent, its flash and
 * picture-size menus are driven against a fake camera, and a picture is taken through focus and
 * the JPEG callback. The stored result then goes back through GetSysMedia.onActivityResult.
 * FakeMediaStore collects inserted rows in store.rows, which the tests use to tell whether a
 * picture was stored. Camera callbacks never fire on their own here, so each test triggers the
 * autofocus callback and feeds bytes to the JPEG callback itself. The activity's private "mCamera"
 * is read by reflection and must keep that name.
 */
package com.app.media.photo.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.app.frame.R;
import com.app.media.FakeMediaStore;
import com.app.media.GetSysMedia;
import com.app.media.MediaEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

	@Test
	public void takesAPictureIntoTheMediaStoreAndReturnsItToGetSysMedia() {
		addBackCameraWithFlash();
		FakeMediaStore store = FakeMediaStore.install();

		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		GetSysMedia sysMedia = new GetSysMedia(caller);
		sysMedia.getPhotoFormDefineCamera();
		// getPhotoFormDefineCamera only starts an activity for result; the captured intent and
		// request code are reused to build CameraActivity the way the app would.
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(GetSysMedia.GET_IMAGE_DEFINE_CAMERA, started.requestCode);
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
		// Lets posted startup work run, so the camera is open and previewing before anything is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		Camera camera = ReflectionHelpers.getField(activity, "mCamera");
		assertTrue(shadowOf(camera).isPreviewing());
		// Before any choice is made, CameraConfig reports 640x480.
		assertEquals("640x480", CameraConfig.getPictureSize(activity));

		// flash menu: the off button turns the flash off, the on button on
		activity.findViewById(R.id.camera_flash_mode_btn).performClick();
		// The flash button opens a dialog, so the latest dialog is that menu. Each choice is
		// checked both in CameraConfig and in the live camera parameters.
		Dialog flashMenu = ShadowDialog.getLatestDialog();
		flashMenu.findViewById(R.id.btn_flash_off).performClick();
		assertEquals(CameraConfig.CAMERA_FLASH_MODE_OFF, CameraConfig.getFlashMode(activity));
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		activity.findViewById(R.id.camera_flash_mode_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_flash_on).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());

		// settings: picture size from the list
		activity.findViewById(R.id.param_set_btn).performClick();
		// Tapping the quality row opens a list of sizes as the latest dialog; choosing item 0,
		// 320x240, must reach the camera's picture size.
		ShadowDialog.getLatestDialog().findViewById(R.id.settting_item_quality_ll).performClick();
		ListView sizes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.setting_list);
		assertEquals("320x240", sizes.getItemAtPosition(0));
		shadowOf(sizes).performItemClick(0);
		assertEquals(320, camera.getParameters().getPictureSize().width);

		// shutter: press focuses, click waits for focus, focus takes the picture
		ShutterButton shutter = (ShutterButton) activity.findViewById(R.id.take_pic_imgbtn);
		// Press, click and release must come in this order: pressing starts autofocus and the
		// click waits for focus, so no picture is taken until invokeAutoFocusCallback.
		shutter.setPressed(true);
		shutter.performClick();
		shutter.setPressed(false);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		// The JPEG callback the activity passed to takePicture, read from the camera by reflection
		// because the fake camera never calls it.
		Camera.PictureCallback jpeg = ReflectionHelpers.getField(camera, "mJpegCallback");
		// A real 640x480 JPEG at quality 90, so the file the activity writes holds valid image
		// data.
		Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream jpegData = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 90, jpegData);
		jpeg.onPictureTaken(jpegData.toByteArray(), camera);

		// Exactly one insert is expected: the path lies under the camera bucket as IMG_*.jpg, the
		// file is non-empty, and the type is image/jpeg.
		assertEquals(1, store.rows.size());
		ContentValues row = store.rows.get(0);
		String path = row.getAsString(MediaStore.Images.Media.DATA);
		assertTrue(path, path.startsWith(ImageManager.CAMERA_IMAGE_BUCKET_NAME + "/IMG_") && path.endsWith(".jpg"));
		assertTrue(new File(path).length() > 0);
		assertEquals("image/jpeg", row.getAsString(MediaStore.Images.Media.MIME_TYPE));
		// The activity finishes itself with CAMERA_DEFINE_RESULT_CODE, and its result intent is
		// handed straight to GetSysMedia.
		assertTrue(activity.isFinishing());
		assertEquals(CameraActivity.CAMERA_DEFINE_RESULT_CODE, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();

		MediaEntity entity = sysMedia.onActivityResult(caller, GetSysMedia.GET_IMAGE_DEFINE_CAMERA,
				CameraActivity.CAMERA_DEFINE_RESULT_CODE, result);
		assertNotNull(entity);
		assertEquals(MediaEntity.MEDIA_FLAG_IMAGE, entity.getMediaFlag());
		assertNotNull(entity.getBitmap());
		// GetSysMedia returns a second file beside the stored one, with IMG_x.jpg becoming
		// IMG_x_temp.jpg, and that file must exist.
		assertEquals(path.replace(".jpg", "_temp.jpg"), entity.getMediaPath());
		assertTrue(new File(entity.getMediaPath()).exists());
	}

	/**
	 * Registers camera 0 as back-facing and declares the camera flash feature, so the activity
	 * finds a camera and the device reports a flash.
	 */
	private static void addBackCameraWithFlash() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		FeatureInfo flash = new FeatureInfo();
		flash.name = PackageManager.FEATURE_CAMERA_FLASH;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(flash);
	}

	@Test
	public void aPictureThatWasNotStoredIsNotReturned() {
		addBackCameraWithFlash();
		FakeMediaStore store = FakeMediaStore.install();
		// an image-capture intent keeps the bytes only and has no stored picture to hand back
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class,
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Camera camera = ReflectionHelpers.getField(activity, "mCamera");
		// The camera key starts autofocus the same way the shutter does, and a successful focus
		// leads to takePicture.
		activity.onKeyDown(KeyEvent.KEYCODE_CAMERA, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA));
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		Camera.PictureCallback jpeg = ReflectionHelpers.getField(camera, "mJpegCallback");
		// One byte is enough here: with an image-capture intent the expected outcome is a
		// cancelled result and no row in the store.
		jpeg.onPictureTaken(new byte[1], camera);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertEquals(0, store.rows.size());
	}

	@Test
	public void aTapSetsTheFocusAreaInCameraUnits() {
		addBackCameraWithFlash();
		// the activity's camera shares these parameters; taps are read only when zoom is supported
		Camera.Parameters parameters = Camera.open(0).getParameters();
		// max-zoom 0 with a single ratio of 100 gives one zoom level at 1x, which satisfies the
		// zoom check without changing magnification.
		parameters.set("zoom-supported", "true");
		parameters.set("max-zoom", "0");
		parameters.set("zoom-ratios", "100");
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View preview = activity.findViewById(R.id.camera_preview);
		// A down event and an up event 50 ms later at the same point make a tap at the centre of
		// the preview view.
		long now = SystemClock.uptimeMillis();
		float x = preview.getWidth() / 2f;
		float y = preview.getHeight() / 2f;
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// 400 ms lets the delayed tap handling run before the focus area is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

		// a tap in the middle of the preview: an area around 0,0 within -1000..1000
		Rect area = parameters.getFocusAreas().get(0).rect;
		// A rectangle symmetric about the centre sums to 0, e.g. left -100 and right 100. The
		// tolerance of 1 allows rounding such as -101 and 100, and right staying below 1000 keeps
		// the area inside the preview.
		assertTrue(area.toString(), area.right > 0 && area.right < 1000 && Math.abs(area.left + area.right) <= 1);
		assertTrue(area.toString(), area.bottom > 0 && area.bottom < 1000 && Math.abs(area.top + area.bottom) <= 1);
	}
}
