/*
 * Runs a full-screen camera on the legacy android.hardware.Camera API: it opens the camera and
 * starts preview on a helper thread during onCreate, lets the user focus by tap or shutter
 * half-press, pinch to zoom, and pick flash, picture size and white balance, then takes a picture,
 * stores it and finishes. mParameters holds the parameters last read from the camera; zoom,
 * focus-area and capture code edit it in place and push it back with setParameters. mFocusState
 * and mStatus together decide when focusing and snapping are allowed. First-time setup reads
 * mCamera and mParameters, so it is queued through MainHandler only after surfaceChanged or
 * onResume, once startPreview has run.
 */
package com.app.media.photo.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.Location;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.frame.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements the surface, shutter-button and click callbacks itself, so those events arrive on the
 * UI thread methods below rather than in separate listener objects.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback, ShutterButton.OnShutterButtonListener,
		Camera.PreviewCallback, View.OnClickListener {
	private static final String LOG_TAG = "CameraActivity";

	/**
	 * Result code and extra key with which storeImage hands the stored picture's uri string back
	 * to the calling activity.
	 */
	public static final int CAMERA_DEFINE_RESULT_CODE = 101;
	public static final String IMGURL = "imageUrl";

	// Messages defined for the UI thread handler.
	private static final int FIRST_TIME_INIT = 2;

	/**
	 * Posted on every click, on pinch start and 2500 ms after a tap-to-focus; MainHandler turns it
	 * into doFocus(false).
	 */
	private static final int CANCEL_FOCUSED = 6;
	/**
	 * Posted by keepScreenOnAwhile SCREEN_DELAY ms ahead; when handled it drops
	 * FLAG_KEEP_SCREEN_ON.
	 */
	private static final int CLEAR_SCREEN_DELAY = 4;
	/**
	 * Retry tick for a parameter update that setCameraParametersWhenIdle had to defer because the
	 * camera was busy.
	 */
	private static final int SET_CAMERA_PARAMETERS_WHEN_IDLE = 5;
	/**
	 * Posted by the JPEG callback so the preview restarts after the captured image has been shown
	 * for a while.
	 */
	private static final int RESTART_PREVIEW = 3;

	// The brightness settings used when it is set to automatic in the system.
	private static final float DEFAULT_CAMERA_BRIGHTNESS = 0.7f;

	/**
	 * Bit flags tested by setCameraParameters; UPDATE_PARAM_ALL is -1 with every bit set, so -1 &
	 * 1 and -1 & 2 are both non-zero and both optional steps run.
	 */
	private static final int UPDATE_PARAM_INITIALIZE = 1;
	private static final int UPDATE_PARAM_ZOOM = 2;
	private static final int UPDATE_PARAM_ALL = -1;

	/**
	 * ZOOM_START is set on pinch begin and by ZoomListener when it restarts a smooth zoom;
	 * ZoomListener only acts on a stop while the state is not ZOOM_STOPPED.
	 */
	private static final int ZOOM_STOPPED = 0;
	private static final int ZOOM_START = 1;

	/**
	 * Static, so the flag set by ErrorCallback is shared by every instance of this activity in the
	 * process.
	 */
	public static boolean mMediaServerDied = false;

	// Focus states.
	private static final int FOCUS_NOT_STARTED = 0;
	/**
	 * FOCUS_NOT_STARTED goes to FOCUSING in autoFocus; a shutter click while FOCUSING moves to
	 * FOCUSING_SNAP_ON_FINISH; the autofocus callback moves to FOCUS_SUCCESS or FOCUS_FAIL;
	 * clearFocusState returns to FOCUS_NOT_STARTED.
	 */
	private static final int FOCUSING = 1;
	private static final int FOCUSING_SNAP_ON_FINISH = 2;
	private static final int FOCUS_SUCCESS = 3;
	private static final int FOCUS_FAIL = 4;

	// 是否支持连续自动聚焦
	private boolean isContinueFocusSupport;

	/**
	 * In milliseconds: the screen stays on for 60 seconds after the last user interaction.
	 */
	private static final int SCREEN_DELAY = 60000;

	/**
	 * Set first thing in onPause and cleared in onResume; startPreview, onSnap, the JPEG callback
	 * and the shutter-button handlers all return early while it is true.
	 */
	private boolean isPausing;
	/**
	 * Guards initFirstTime so the thumbnail controller, orientation listener, tone, zoom and flash
	 * views are built once; later surface changes and resumes call initSecondTime instead.
	 */
	private boolean isFirstInitialized;

	private OrientationEventListener mOrientationListener;
	/**
	 * Time from autoFocus to the autofocus callback, computed in AutoFocusCallback.
	 */
	public long mAutoFocusTime;
	// Vars for timing.
	private long mFocusStartTime;
	/**
	 * Timestamps from System.currentTimeMillis; the JPEG callback and the shutter callback
	 * subtract them to get shutter lag and display timings.
	 */
	private long mFocusCallbackTime;
	private long mCaptureStartTime;
	private long mShutterCallbackTime;
	private long mPostViewPictureCallbackTime;
	private long mRawPictureCallbackTime;

	/**
	 * Written by the preview thread in setUpView and read after join; onResume also skips its own
	 * startPreview when this is true.
	 */
	private boolean mStartPreviewFail = false;

	// determine how long it takes to decode a JPEG
	public long mJpegPictureCallbackTime;

	/**
	 * Rounded device orientation plus 90, kept by the orientation listener; capture writes it into
	 * the picture rotation.
	 */
	private int mLastOrientation = 0;
	/**
	 * True only after startPreview succeeds; stopPreview, closeCamera and capture clear it, and
	 * canTakePicture requires it.
	 */
	private boolean isPreview = false;
	private ShutterButton takePicBtn;
	private ContentResolver mContentResolver;
	/**
	 * Parameters last read from the camera by setCameraParameters or initializeZoom; several
	 * methods edit this object and then pass it to setParameters, so it must reflect the camera's
	 * current values.
	 */
	private Camera.Parameters mParameters;
	private Camera mCamera;
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private ImageView mLastPictureButton;
	private ThumbnailController mThumbController;

	private ImageView mFlashModeImgBtn;
	private FocusRectangle mFocusRectangle;
	/**
	 * True when the activity was started with MediaStore.ACTION_IMAGE_CAPTURE; that path keeps
	 * only the bytes and skips storing, thumbnails and icon rotation.
	 */
	private boolean mIsImageCaptureIntent;

	private boolean isFlashSupport;
	private ImageView mTouchTakePicBtn;
	private String mFocusMode;

	private TextView mZoomIndex;
	/**
	 * mZoomRatios come from the camera, indexed by zoom value; mZoomValue moves between 0 and
	 * mZoomMax under pinch gestures.
	 */
	private List<Integer> mZoomRatios;
	private int mZoomMax;
	private int mZoomValue; // The current zoom value.

	public long mShutterToPictureDisplayedTime;

	public long mPictureDisplayedToJpegCallbackTime;

	public long mJpegCallbackFinishTime;

	/**
	 * Zoom value ZoomListener keeps steering toward; mUpdateSet accumulates UPDATE_PARAM flags not
	 * yet applied while the camera was busy.
	 */
	private int mTargetZoomValue;
	private int mUpdateSet;
	/**
	 * Called by the camera when an autoFocus request completes; it records the focus time, stores
	 * the outcome in mFocusState and redraws the focus rectangle.
	 */
	private final class AutoFocusCallback implements android.hardware.Camera.AutoFocusCallback {

		public void onAutoFocus(boolean focused, Camera camera) {
			mFocusCallbackTime = System.currentTimeMillis();
			mAutoFocusTime = mFocusCallbackTime - mFocusStartTime;
			// A shutter click during focusing set this state, so the picture is taken as soon as
			// focusing ends, whatever the result.
			if (mFocusState == FOCUSING_SNAP_ON_FINISH) {
				// Take the picture no matter focus succeeds or fails. No need
				// to play the AF sound if we're about to play the shutter
				// sound.
				if (focused) {
					mFocusState = FOCUS_SUCCESS;
				} else {
					mFocusState = FOCUS_FAIL;
				}
				// onSnap accepts this because mStatus is still IDLE; in FOCUSING the tone plays
				// instead and the user must click again to snap.
				mImageCapture.onSnap();
			} else if (mFocusState == FOCUSING) {
				// User is half-pressing the focus key. Play the focus tone.
				// Do not take the picture now.
				ToneGenerator tg = mFocusToneGenerator;
				if (tg != null) {
					tg.startTone(ToneGenerator.TONE_PROP_BEEP2);
				}
				if (focused) {
					mFocusState = FOCUS_SUCCESS;
				} else {
					mFocusState = FOCUS_FAIL;
				}
			}
			// Runs in every state, including when the callback arrives in FOCUS_NOT_STARTED after
			// a cancel.
			updateFocusIndicator();
		}
	}

	/**
	 * Top-left pixel of the focus rectangle in the preview view, plus the view size it was centred
	 * for; the frame size stays 0 until initFocusLocation runs, which makes setFocusArea return
	 * early.
	 */
	private int mFocusAreaX;
	private int mFocusAreaY;
	private int mFrameWidth;
	private int mFrameHeight;
	/**
	 * Preview size chosen by getOptimalPreviewSize in setCameraParameters.
	 */
	private int mPreviewWidth;

	private static final int FOCUS_BEEP_VOLUME = 100;
	/**
	 * Created in initializeFocusTone and released in onPause; null when creation failed, so the
	 * focus callback checks it before playing.
	 */
	private ToneGenerator mFocusToneGenerator;

	/**
	 * Read by doSnap, cancelAutoFocus, the focus callbacks and isCameraIdle; parameter updates
	 * wait while it is not FOCUS_NOT_STARTED.
	 */
	private int mFocusState = FOCUS_NOT_STARTED;
	private final ErrorCallback mErrorCallback = new ErrorCallback();
	private int mZoomState = ZOOM_STOPPED;

	private int mPreviewHeight;

	private final ZoomListener mZoomListener = new ZoomListener();
	/**
	 * Typed as Object so AutoFocusMoveCallback is only instantiated when
	 * ApiHelper.HAS_AUTO_FOCUS_MOVE_CALLBACK is true; it stays null otherwise, and
	 * updateAutoFocusMoveCallback casts it back.
	 */
	private final Object mAutoFocusMoveCallback = ApiHelper.HAS_AUTO_FOCUS_MOVE_CALLBACK ? new AutoFocusMoveCallback()
			: null;
	private AutoFocusCallback mAutoFocusCallback = new AutoFocusCallback();
	private final ShutterCallback mShutterCallback = new ShutterCallback();
	private final RawPictureCallback mRawPictureCallback = new RawPictureCallback();
	private final PostViewPictureCallback mPostViewPictureCallback = new PostViewPictureCallback();
	/**
	 * Created during construction on the main thread, so every message below is handled on the UI
	 * thread.
	 */
	private final Handler mHandler = new MainHandler();

	private boolean isFocusAreaSupport;

	private boolean isMeteringAreaSupport;

	private FlashModeChangeDailog mFlashModeChangeDailog;

	private GestureDetector mGestureDetector;

	private ScaleGestureDetector mScaleGestureDetector;

	/**
	 * Recreated in each onResume and nulled in onPause, so no capture state carries over a pause.
	 */
	private ImageCapture mImageCapture = null;
	private Uri imageUri;

	/**
	 * SNAPSHOT_IN_PROGRESS is set by onSnap and only startPreview sets IDLE again, so a second
	 * snap is refused until the preview restarts.
	 */
	private static final int IDLE = 1;
	private static final int SNAPSHOT_IN_PROGRESS = 2;
	private int mStatus = IDLE;

	/**
	 * All image queries and thumbnails in this class read from external storage.
	 */
	private static ImageManager.DataLocation dataLocation() {
		return ImageManager.DataLocation.EXTERNAL;
	}

	/**
	 * Filled by setCameraParameters; mSupportWhiteBalance stays null unless the saved white
	 * balance is among the supported ones, which hides the white-balance row in the settings
	 * dialog.
	 */
	private List<String> mSupportWhiteBalance;
	private List<Camera.Size> mSupportPictureSize;
	private List<String> mSupportSizeString;

	/**
	 * Registers the move callback only while the focus mode is continuous-picture and clears it
	 * for any other mode.
	 */
	@TargetApi(16)
	private void updateAutoFocusMoveCallback() {
		if (mParameters.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			mCamera.setAutoFocusMoveCallback((AutoFocusMoveCallback) mAutoFocusMoveCallback);
		} else {
			mCamera.setAutoFocusMoveCallback(null);
		}
	}

	/**
	 * Runs one capture: onSnap guards and marks the snapshot, capture sets rotation and calls
	 * takePicture, and storeImage receives the JPEG from JpegPictureCallback.
	 */
	private final class ImageCapture {
		byte[] mCaptureOnlyData;
		private Uri mLastContentUri;

		/**
		 * Saves the JPEG through ImageManager and returns the orientation it reports in
		 * degrees[0]; on any exception the uri becomes null and 0 is returned.
		 */
		private int storeImage(final byte[] data, Location loc) {
			int degree = 0;

			try {
				long dateTaken = System.currentTimeMillis();
				String title = createName(dateTaken);
				String filename = title + ".jpg";

				// One-element array used as an out-parameter so addImage can return an orientation
				// alongside the uri.
				int[] degrees = new int[1];
				mLastContentUri = ImageManager.addImage(mContentResolver, title, dateTaken, loc,
						ImageManager.CAMERA_IMAGE_BUCKET_NAME, filename, null, data, degrees);
				// Also kept in the activity-level imageUri so the thumbnail click opens this
				// picture.
				imageUri = mLastContentUri;
				degree = degrees[0];
			} catch (Exception ex) {
				mLastContentUri = null;
			}
			return degree;
		}

		/**
		 * A capture intent keeps only the bytes. Otherwise the image is stored, announced and
		 * shown as a thumbnail. Both paths end the activity; only a picture stored here gives
		 * CAMERA_DEFINE_RESULT_CODE and its uri string under IMGURL, else the result stays
		 * RESULT_CANCELED.
		 */
		public void storeImage(final byte[] data, Camera camera, Location loc) {
			if (!mIsImageCaptureIntent) {
				int orientation = storeImage(data, loc);
				// The broadcast carries mLastContentUri, which is null if storing failed.
				sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", mLastContentUri));
				// The thumbnail is rotated by the orientation returned from the private
				// storeImage.
				setLastPictureThumb(data, orientation, mImageCapture.getLastCaptureUri());
				mThumbController.updateDisplayIfNeeded();
			} else {
				mCaptureOnlyData = data;
			}
			if (mLastContentUri != null) {
				Intent i = new Intent();
				i.putExtra(IMGURL, mLastContentUri.toString());

				// 设置返回结果
				CameraActivity.this.setResult(CAMERA_DEFINE_RESULT_CODE, i);
			}

			// 结束Activity
			CameraActivity.this.finish();

		}

		/**
		 * With no open camera nothing is captured and mStatus stays SNAPSHOT_IN_PROGRESS.
		 */
		public void initiate() {
			if (mCamera != null)
				capture();
		}

		public Uri getLastCaptureUri() {
			return mLastContentUri;
		}

		// Take the picture.
		private void capture() {
			mCaptureOnlyData = null;
			// Rotation comes from the orientation listener, so the stored picture follows how the
			// device was held at the moment of capture.
			mParameters.setRotation(mLastOrientation);
			// A rejected setParameters is only printed; the picture is still requested.
			try {
				mCamera.setParameters(mParameters);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

			// The camera delivers shutter, raw, postview and JPEG callbacks in that order; the
			// JPEG callback gets no location.
			mCamera.takePicture(mShutterCallback, mRawPictureCallback, mPostViewPictureCallback,
					new JpegPictureCallback(null));
			// takePicture stops the preview, so the flag is cleared until restartPreview runs
			// startPreview again.
			isPreview = false;
		}

		// This can only be called after mParameters is initialized.
		public void onSnap() {
			// 如果暂停了，就不拍照了
			if (isPausing || mStatus == SNAPSHOT_IN_PROGRESS) {
				return;
			}

			// The postview time is reset to 0 so the JPEG callback can tell whether a postview
			// callback arrived for this capture.
			mCaptureStartTime = System.currentTimeMillis();
			mPostViewPictureCallbackTime = 0;
			// Set before initiate so a second click during the capture is refused by the check
			// above.
			mStatus = SNAPSHOT_IN_PROGRESS;

			mImageCapture.initiate();
		}

		/**
		 * Drops the bytes kept for a capture intent; onPause calls it before discarding this
		 * object.
		 */
		private void clearLastData() {
			mCaptureOnlyData = null;
		}

	}

	/**
	 * Receives the compressed picture, works out display timings, schedules the preview restart
	 * and hands the bytes to ImageCapture.storeImage.
	 */
	private final class JpegPictureCallback implements Camera.PictureCallback {
		Location mLocation;

		public JpegPictureCallback(Location loc) {
			mLocation = loc;
		}

		public void onPictureTaken(final byte[] jpegData, final Camera camera) {
			// After onPause the camera has been released and mImageCapture is null, so the picture
			// is dropped.
			if (isPausing) {
				return;
			}

			mJpegPictureCallbackTime = System.currentTimeMillis();
			// If postview callback has arrived, the captured image is displayed
			// in postview callback. If not, the captured image is displayed in
			// raw picture callback.
			if (mPostViewPictureCallbackTime != 0) {
				mShutterToPictureDisplayedTime = mPostViewPictureCallbackTime - mShutterCallbackTime;
				mPictureDisplayedToJpegCallbackTime = mJpegPictureCallbackTime
						- mPostViewPictureCallbackTime;
			} else {
				mShutterToPictureDisplayedTime = mRawPictureCallbackTime - mShutterCallbackTime;
				mPictureDisplayedToJpegCallbackTime = mJpegPictureCallbackTime
						- mRawPictureCallbackTime;
			}

			if (!mIsImageCaptureIntent) {
				// The preview restarts 1200 ms after the picture was shown: if display-to-JPEG
				// took 500 ms the restart is posted 700 ms later; if it took 1400 ms, delay is
				// -200 and the preview restarts at once.
				long delay = 1200 - mPictureDisplayedToJpegCallbackTime;
				if (delay < 0) {
					restartPreview();
				} else {
					mHandler.sendEmptyMessageDelayed(RESTART_PREVIEW, delay);
				}
			}
			// Both storeImage paths finish the activity, so a restart posted above may run while
			// the activity is finishing, where startPreview returns early.
			mImageCapture.storeImage(jpegData, camera, mLocation);

			// When a restart is pending, MainHandler computes the finish time instead and clears
			// mJpegPictureCallbackTime there.
			if (!mHandler.hasMessages(RESTART_PREVIEW)) {
				long now = System.currentTimeMillis();
				mJpegCallbackFinishTime = now - mJpegPictureCallbackTime;
				mJpegPictureCallbackTime = 0;
			}

		}
	}

	/**
	 * Logs the lag from onSnap to the shutter and resets the focus state, which clears the focus
	 * rectangle for the capture.
	 */
	private final class ShutterCallback implements Camera.ShutterCallback {
		public void onShutter() {
			mShutterCallbackTime = System.currentTimeMillis();
			mShutterLag = mShutterCallbackTime - mCaptureStartTime;
			Log.i(LOG_TAG, "mShutterLag = " + mShutterLag + "ms");
			clearFocusState();
		}
	}

	/**
	 * Only records the time; its presence changes which timestamp the JPEG callback measures from.
	 */
	private final class PostViewPictureCallback implements Camera.PictureCallback {
		public void onPictureTaken(byte[] data, Camera camera) {
			mPostViewPictureCallbackTime = System.currentTimeMillis();
			Log.i(LOG_TAG, "mShutterToPostViewCallbackTime = "
					+ (mPostViewPictureCallbackTime - mShutterCallbackTime) + "ms");
		}
	}

	/**
	 * Only records the time; used by the JPEG callback when no postview callback arrived.
	 */
	private final class RawPictureCallback implements Camera.PictureCallback {
		public void onPictureTaken(byte[] rawData, Camera camera) {
			mRawPictureCallbackTime = System.currentTimeMillis();
			Log.i(LOG_TAG, "mShutterToRawCallbackTime = "
					+ (mRawPictureCallbackTime - mShutterCallbackTime) + "ms");
		}
	}

	public long mShutterLag;

	/**
	 * Receives smooth-zoom progress and mirrors each value into mZoomValue and mParameters; when a
	 * zoom stops short of mTargetZoomValue while zooming is still active, it starts another smooth
	 * zoom toward the target.
	 */
	private final class ZoomListener implements android.hardware.Camera.OnZoomChangeListener {
		@Override
		public void onZoomChange(int value, boolean stopped, Camera camera) {
			mZoomValue = value;
			mParameters.setZoom(value);
			// Keep mParameters up to date. We do not getParameter again in
			// takePicture. If we do not do this, wrong zoom value will be set.

			if (stopped && mZoomState != ZOOM_STOPPED) {
				// Example: if the zoom stopped at 5 while the target is 8, it restarts toward 8
				// and stays in ZOOM_START; on reaching 8 the state becomes ZOOM_STOPPED.
				if (value != mTargetZoomValue) {
					mCamera.startSmoothZoom(mTargetZoomValue);
					mZoomState = ZOOM_START;
				} else {
					mZoomState = ZOOM_STOPPED;
				}
			}
		}
	}

	/**
	 * Dispatches the delayed and deferred work posted by this activity; unknown message codes are
	 * ignored.
	 */
	private final class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Restarts the preview and, if the JPEG callback left its timestamp set, records how
			// long the callback took to finish.
			case RESTART_PREVIEW: {
				restartPreview();
				if (mJpegPictureCallbackTime != 0) {
					long now = System.currentTimeMillis();
					mJpegCallbackFinishTime = now - mJpegPictureCallbackTime;
					mJpegPictureCallbackTime = 0;
				}
				break;
			}

			case CLEAR_SCREEN_DELAY: {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				break;
			}

			case SET_CAMERA_PARAMETERS_WHEN_IDLE: {
				setCameraParametersWhenIdle(0);
				break;
			}

			case FIRST_TIME_INIT: {
				initFirstTime();
				break;
			}

			case CANCEL_FOCUSED: {
				doFocus(false);
				break;
			}

			}
		}
	}

	/**
	 * Static nested class, so it can only touch static state; a media-server death is recorded in
	 * mMediaServerDied and other errors are ignored.
	 */
	private static final class ErrorCallback implements android.hardware.Camera.ErrorCallback {
		public void onError(int error, android.hardware.Camera camera) {
			if (error == android.hardware.Camera.CAMERA_ERROR_SERVER_DIED) {
				mMediaServerDied = true;
			}
		}
	}

	/**
	 * In continuous-picture mode the camera reports focus movement; while no manual focus is in
	 * progress, movement cancels focus and the end of movement starts an autoFocus.
	 */
	@TargetApi(16)
	private final class AutoFocusMoveCallback implements
			android.hardware.Camera.AutoFocusMoveCallback {
		@Override
		public void onAutoFocusMoving(boolean moving, Camera camera) {
			Log.i(LOG_TAG, "moving:" + moving);
			// Only acts in FOCUS_NOT_STARTED, so it never interrupts a focus started by the user
			// or a pending snap.
			if (mFocusState == FOCUS_NOT_STARTED) {
				if (moving)
					doFocus(false);
				else
					doFocus(true);
			}
		}
	}

	/**
	 * All setup is in setUpView; the preview may already be running when the activity first
	 * resumes.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setUpView();

	}

	/**
	 * Builds the views and starts the camera preview on a helper thread at the same time, then
	 * waits for that thread and shows an error and finishes if it failed.
	 */
	private void setUpView() {

		setContentView(R.layout.define_camera_activity);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		mSurfaceView = (SurfaceView) findViewById(R.id.camera_preview);

		// startPreview runs off the UI thread while the views below are inflated;
		// mStartPreviewFail carries its failure back.
		Thread startPreviewThread = new Thread(new Runnable() {
			public void run() {
				try {
					mStartPreviewFail = false;
					startPreview();
				} catch (CameraHardwareException e) {
					// On an engineering build the hardware error is rethrown and crashes the
					// helper thread instead of being reported through mStartPreviewFail.
					if ("eng".equals(Build.TYPE)) { // Throw the exception
						// if eng build type.
						throw new RuntimeException(e);
					}
					mStartPreviewFail = true;
				}
			}
		});
		startPreviewThread.start();

		mSurfaceHolder = mSurfaceView.getHolder();
		// SURFACE_TYPE_PUSH_BUFFERS is required for camera preview on older platform versions and
		// ignored since API 11.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mSurfaceHolder.addCallback(this);
		mIsImageCaptureIntent = isImageCaptureIntent();// 是否是intent.action.IMAGE_CAPTURE为action的intent

		LayoutInflater inflater = getLayoutInflater();
		ViewGroup rootView = (ViewGroup) findViewById(R.id.camera);
		// inflate with a root attaches the layout and returns the root itself, so controlRight is
		// rootView and the lookup below searches the whole camera layout.
		View controlRight = inflater.inflate(R.layout.define_camera_control_right, rootView);

		controlRight.findViewById(R.id.param_set_btn).setOnClickListener(this);
		mZoomIndex = (TextView) findViewById(R.id.zoom_index);
		mLastPictureButton = (RotateImageView) findViewById(R.id.img_view);

		mFocusRectangle = (FocusRectangle) findViewById(R.id.focus_rectangle);

		takePicBtn = (ShutterButton) findViewById(R.id.take_pic_imgbtn);
		takePicBtn.setOnShutterButtonListener(this);

		mLastPictureButton.setOnClickListener(this);

		ViewGroup frame = (ViewGroup) findViewById(R.id.frame);
		// As above, controlLeft is the frame group, so the two buttons are found inside it.
		View controlLeft = inflater.inflate(R.layout.define_camera_control_left, frame);

		mTouchTakePicBtn = (RotateImageView) controlLeft.findViewById(R.id.camera_touch_btn);
		mFlashModeImgBtn = (RotateImageView) controlLeft.findViewById(R.id.camera_flash_mode_btn);
		mFlashModeImgBtn.setOnClickListener(this);

		mTouchTakePicBtn.setOnClickListener(this);

		// Created up front so setOrientationIndicator can rotate its buttons; onDismiss drops the
		// reference and onClick builds a new dialog when it is null.
		mFlashModeChangeDailog = new FlashModeChangeDailog(CameraActivity.this);
		mFlashModeChangeDailog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				mFlashModeChangeDailog = null;

			}
		});
		try {
			// Blocks until the preview thread ends so mStartPreviewFail is read after it has been
			// written.
			startPreviewThread.join();
			if (mStartPreviewFail) {
				showCameraErrorAndFinish();
				return;
			}
		} catch (InterruptedException ex) {
			// ignore
		}

	}

	/**
	 * Shows the saved flash mode and touch-to-take setting on their buttons; a flash value other
	 * than the three modes leaves the icon unchanged.
	 */
	private void initPreferenceSetting() {
		if (CameraConfig.getFlashMode(this) == CameraConfig.CAMERA_FLASH_MODE_ON) {
			mFlashModeImgBtn.setImageResource(R.drawable.ic_camera_flash_on);
		} else if (CameraConfig.getFlashMode(this) == CameraConfig.CAMERA_FLASH_MODE_AUTO) {
			mFlashModeImgBtn.setImageResource(R.drawable.ic_camera_flash_auto);
		} else if (CameraConfig.getFlashMode(this) == CameraConfig.CAMERA_FLASH_MODE_OFF) {
			mFlashModeImgBtn.setImageResource(R.drawable.ic_camera_flash_off);
		}

		mTouchTakePicBtn
				.setImageResource(CameraConfig.getTouchScreenTake(CameraActivity.this) ? R.drawable.ic_camera_touch_btn_enable
						: R.drawable.ic_camera_touch_btn_unable);
	}

	/**
	 * Queues a one-shot task for when the main queue goes idle, so folder setup does not delay
	 * first display.
	 */
	private void addIdleHandler() {

		MessageQueue queue = Looper.getMainLooper().myQueue();

		queue.addIdleHandler(new MessageQueue.IdleHandler() {
			public boolean queueIdle() {
				ImageManager.ensureOSXCompatibleFolder();
				// Returning false removes the idle handler after this single run.
				return false;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * The hardware camera key starts focus and then requests a snap; as focusing is then in
	 * progress, the picture is taken from the autofocus callback.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_CAMERA) {
			doFocus(true);
			doSnap();

		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens the camera if needed, attaches the surface, applies every parameter, reads the focus
	 * mode and starts preview; success resets zoom state and mStatus to IDLE, which re-enables
	 * snapping.
	 */
	private void startPreview() throws CameraHardwareException {
		if (isPausing || isFinishing()) {
			// Return early if we are pausing or stopping. No need to finish
			// surface change if we do not startPreview.
			return;
		}

		// Opening goes through the shared CameraHolder, picking the camera stored in CameraConfig.
		ensureCameraDevice();
		if (isPreview) {
			stopPreview();
		}

		setPreviewDisplay(mSurfaceHolder);

		// Parameters must be applied before the focus mode is read, since the mode comes from the
		// freshly read mParameters.
		setCameraParameters(UPDATE_PARAM_ALL);
		mFocusMode = mParameters.getFocusMode();
		// A null focus mode falls back to auto so doFocus and doSnap can call equals on it.
		if (mFocusMode == null)
			mFocusMode = Camera.Parameters.FOCUS_MODE_AUTO;

		// The move callback needs continuous-picture support, which setCameraParameters just
		// detected, and an API level that has the callback.
		if (isContinueFocusSupport && ApiHelper.HAS_AUTO_FOCUS_MOVE_CALLBACK) {
			Log.i(LOG_TAG, "isContinueFocusSupport");
			updateAutoFocusMoveCallback();
		}

		mCamera.setErrorCallback(mErrorCallback);

		try {
			Log.i(LOG_TAG, "startPreview");
			// A failure releases the camera and is rethrown as RuntimeException, leaving mCamera
			// null.
			mCamera.startPreview();
		} catch (Throwable ex) {
			closeCamera();
			throw new RuntimeException("startPreview failed", ex);
		}

		// mStatus returns to IDLE here, ending the SNAPSHOT_IN_PROGRESS state set by onSnap.
		isPreview = true;
		mZoomState = ZOOM_STOPPED;
		mStatus = IDLE;

	}

	/**
	 * Safe to call repeatedly; it only acts while a camera is open and previewing.
	 */
	private void stopPreview() {
		if (mCamera != null && isPreview) {
			mCamera.stopPreview();
			Log.i(LOG_TAG, "stopPreview");
			isPreview = false;
		}
	}

	/**
	 * Releases through CameraHolder and detaches the zoom listener; ensureCameraDevice reopens on
	 * the next startPreview.
	 */
	private void closeCamera() {
		if (mCamera != null) {
			CameraHolder.instance().release();
			mCamera.setZoomChangeListener(null);
			mCamera = null;
			isPreview = false;
		}
	}

	/**
	 * Reuses an open camera, so repeated startPreview calls do not reopen the device.
	 */
	private void ensureCameraDevice() throws CameraHardwareException {
		if (mCamera == null) {
			mCamera = CameraHolder.instance().open(CameraConfig.getWhichCamera(CameraActivity.this));
		}
	}

	/**
	 * A failure closes the camera and is rethrown as RuntimeException.
	 */
	private void setPreviewDisplay(SurfaceHolder holder) {
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (Throwable ex) {
			closeCamera();
			throw new RuntimeException("setPreviewDisplay failed", ex);
		}
	}

	/**
	 * ACTION_IMAGE_CAPTURE is the standard intent other apps use to ask for a single picture.
	 */
	private boolean isImageCaptureIntent() {
		String action = getIntent().getAction();
		return (MediaStore.ACTION_IMAGE_CAPTURE.equals(action));
	}

	/**
	 * Reattaches or restarts the preview for the new surface, then runs first-time or repeat
	 * initialisation.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		if (holder.getSurface() == null) {
			Log.d(LOG_TAG, "holder.getSurface() == null");
			return;
		}

		// Stored even while paused, so the next startPreview and onResume use the current surface.
		mSurfaceHolder = holder;

		// 没有Camera或者暂停了，直接返回
		if (mCamera == null || isPausing || isFinishing()) {
			return;
		}

		// If the preview is already running but the surface is new, only the display is
		// reattached; any other change restarts preview and reapplies all parameters.
		if (isPreview && holder.isCreating()) {
			// Set preview display if the surface is being created and preview
			// was already started. That means preview display was set to null
			// and
			// we need to set it now.
			setPreviewDisplay(holder);
		} else {
			// 以上都不是，那么就要重新开启预览
			restartPreview();
		}

		// If first time initialization is not finished, send a
		// message to do it later. We want to finish surfaceChanged
		// as soon as possible to let user see preview first.
		if (!isFirstInitialized) {
			mHandler.sendEmptyMessage(FIRST_TIME_INIT);
		} else {
			initSecondTime();
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {

	}

	/**
	 * Stops the preview and drops the holder; onResume checks it for null before initialising.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopPreview();
		mSurfaceHolder = null;
	}

	/**
	 * Marks pausing first so callbacks arriving during teardown bail out, then stops preview,
	 * releases the camera and clears pending restart and first-init messages.
	 */
	@Override
	protected void onPause() {
		isPausing = true;
		stopPreview();
		closeCamera();
		resetScreenOn();

		if (isFirstInitialized) {
			mOrientationListener.disable();
			if (!mIsImageCaptureIntent) {
				// Saves the thumbnail data so a later loadData in initFirstTime can show it again.
				mThumbController.storeData(ImageManager.getLastImageThumbPath());
			}
		}

		if (mFocusToneGenerator != null) {
			mFocusToneGenerator.release();
			mFocusToneGenerator = null;
		}
		// mImageCapture is nulled, so anything calling onSnap before onResume would fail; the
		// guard in onShutterButtonClick checks isPausing first.
		mImageCapture.clearLastData();
		mImageCapture = null;

		// Remove the messages in the event queue.
		mHandler.removeMessages(RESTART_PREVIEW);
		mHandler.removeMessages(FIRST_TIME_INIT);
		// CANCEL_FOCUSED, CLEAR_SCREEN_DELAY and SET_CAMERA_PARAMETERS_WHEN_IDLE messages may
		// still be pending after this.
		super.onPause();
	}

	/**
	 * Reopens the camera unless preview is already running or the first start failed, then runs
	 * first-time or repeat setup when a surface exists.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isPausing = false;
		mJpegPictureCallbackTime = 0;
		mZoomValue = 0;
		// A fresh capture object per resume; its mLastContentUri starts null.
		mImageCapture = new ImageCapture();
		// isPreview stays true after the onCreate preview start, so the first resume does not
		// start preview twice.
		if (!isPreview && !mStartPreviewFail) {
			try {
				startPreview();
			} catch (CameraHardwareException e) {
				showCameraErrorAndFinish();
				return;
			}
		}

		// Without a surface, initialisation waits for surfaceChanged, which performs the same
		// choice.
		if (mSurfaceHolder != null) {
			if (!isFirstInitialized) {
				mHandler.sendEmptyMessage(FIRST_TIME_INIT);
			} else {
				initSecondTime();
			}
		}

	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		keepScreenOnAwhile();
	}

	/**
	 * Cancels the pending timer and lets the screen turn off normally; called from onPause.
	 */
	private void resetScreenOn() {
		mHandler.removeMessages(CLEAR_SCREEN_DELAY);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Removing before posting keeps only one pending timer, so the screen turns off SCREEN_DELAY
	 * ms after the last interaction.
	 */
	private void keepScreenOnAwhile() {
		mHandler.removeMessages(CLEAR_SCREEN_DELAY);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mHandler.sendEmptyMessageDelayed(CLEAR_SCREEN_DELAY, SCREEN_DELAY);
	}

	public void onPreviewFrame(byte[] data, Camera camera) {

	}

	/**
	 * Opens the last picture in a chooser; does nothing while imageUri is null, and shows a toast
	 * when no app can open it.
	 */
	private void viewLastImage() {
		if (imageUri != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setDataAndType(imageUri, "image/*");

			try {
				startActivity(Intent.createChooser(intent, getText(R.string.title_open_image)));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(CameraActivity.this, R.string.no_way_to_open_image, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * One-time setup that needs an open camera and parameters: thumbnail, orientation listener,
	 * focus indicator, brightness, tone, zoom, flash and saved preferences.
	 */
	private void initFirstTime() {
		if (!isFirstInitialized) {
			mContentResolver = getContentResolver();
			mThumbController = new ThumbnailController(getResources(), mLastPictureButton,
					mContentResolver);
			mThumbController.loadData(ImageManager.getLastImageThumbPath());

			imageUri = mThumbController.getUri();

			mOrientationListener = new OrientationEventListener(CameraActivity.this) {
				@Override
				public void onOrientationChanged(int orientation) {

					// 只保留0，90，180，270
					orientation = (orientation != ORIENTATION_UNKNOWN) ? orientation + 90 : orientation;

					// Example: a raw orientation of 0 becomes 90 before rounding;
					// ORIENTATION_UNKNOWN is passed on unchanged.
					orientation = ImageManager.roundOrientation(orientation);
					// 旋转方向改变，则旋转所有图标
					if (orientation != mLastOrientation) {
						// Only a change triggers the icon rotation, so small tilts within the same
						// rounded value do nothing.
						mLastOrientation = orientation;
						if (!mIsImageCaptureIntent) {
							setOrientationIndicator(mLastOrientation);
						}
					}
				}
			};
			mOrientationListener.enable();

			updateFocusIndicator();
			initializeScreenBrightness();
			initializeFocusTone();
			// Reads mParameters and mCamera, so it depends on startPreview having succeeded.
			initializeZoom();
			initFlashView();
			initPreferenceSetting();
			// Set before the idle handler is added; later resumes and surface changes take the
			// initSecondTime path.
			isFirstInitialized = true;

			addIdleHandler();
		}
	}

	/**
	 * Repeat setup after a resume or surface change: re-enables the listener disabled in onPause
	 * and reattaches the zoom listener that closeCamera removed.
	 */
	private void initSecondTime() {
		mOrientationListener.enable();
		mCamera.setZoomChangeListener(mZoomListener);
		if (!mIsImageCaptureIntent) {
			updateThumbnailButton();
		}
	}

	/**
	 * ToneGenerator creation can throw when audio resources are short, so failure just leaves the
	 * tone off.
	 */
	private void initializeFocusTone() {
		// Initialize focus tone generator.
		try {
			mFocusToneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, FOCUS_BEEP_VOLUME);
		} catch (Throwable e) {
			mFocusToneGenerator = null;
		}
	}

	/**
	 * Recentres the rectangle when focus areas are supported and the view size changed, then draws
	 * it for the current focus state.
	 */
	private void updateFocusIndicator() {
		// 支持聚焦区域时，才计算焦点框位置
		if (isFocusAreaSupport) {
			initFocusLocation();
		}

		// 焦点框一直显示
		if (mFocusRectangle != null) {
			mFocusRectangle.setFoucsLocation(mFocusAreaX, mFocusAreaY, isFocusAreaSupport);
			if (mFocusState == FOCUSING || mFocusState == FOCUSING_SNAP_ON_FINISH)
				mFocusRectangle.showStart();
			else if (mFocusState == FOCUS_SUCCESS)
				mFocusRectangle.showSuccess();
			else if (mFocusState == FOCUS_FAIL)
				mFocusRectangle.showFail();
			else
				mFocusRectangle.clear();
		}
	}

	/**
	 * Only overrides brightness in automatic mode, setting the window to 0.7 of full; manual
	 * settings are left alone.
	 */
	private void initializeScreenBrightness() {
		Window win = getWindow();
		// Overright the brightness settings if it is automatic
		int mode = Settings.System.getInt(getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			WindowManager.LayoutParams winParams = win.getAttributes();
			winParams.screenBrightness = DEFAULT_CAMERA_BRIGHTNESS;
			win.setAttributes(winParams);
		}
	}

	/**
	 * Picks the entry at count - 1, the last in ascending order, from the camera bucket and shows
	 * it as the thumbnail, or clears the thumbnail when the bucket is empty.
	 */
	private void updateLastImage() {

		IImageList list = ImageManager.makeImageList(mContentResolver, dataLocation(),
				ImageManager.INCLUDE_IMAGES, ImageManager.SORT_ASCENDING,
				ImageManager.CAMERA_IMAGE_BUCKET_ID);
		int count = list.getCount();

		if (count > 0) {
			IImage image = list.getImageAt(count - 1);

			Uri uri = image.fullSizeImageUri();
			mThumbController.setData(uri, image.miniThumbBitmap());
		} else
			mThumbController.setData(null, null);
		list.close();

	}

	/**
	 * Reloads the newest picture and redraws the thumbnail button.
	 */
	private void updateThumbnailButton() {
		updateLastImage();
		mThumbController.updateDisplayIfNeeded();
	}

	/**
	 * Every click first posts a focus cancel, then routes by view id to the thumbnail viewer,
	 * settings dialog, flash dialog or touch-to-take toggle.
	 */
	public void onClick(View v) {
		mHandler.sendEmptyMessage(CANCEL_FOCUSED);

		if (v.getId() == R.id.img_view) {
			viewLastImage();
		} else if (v.getId() == R.id.param_set_btn) {
			showSetParamDialog();
		} else if (v.getId() == R.id.camera_flash_mode_btn) {
			if (mFlashModeChangeDailog != null) {
				mFlashModeChangeDailog.show();
			} else {
				mFlashModeChangeDailog = new FlashModeChangeDailog(CameraActivity.this);
				mFlashModeChangeDailog.show();
			}
		} else if (v.getId() == R.id.camera_touch_btn) {
			switchTakePhotoMode();
		}

	}

	/**
	 * Pressing the shutter starts focus and releasing it cancels; cancel keeps a pending
	 * snap-on-finish.
	 */
	public void onShutterButtonFocus(ShutterButton b, boolean pressed) {
		// 暂停了或者此时没有能够被按的按钮就不能做动作
		if (isPausing || b.getId() != R.id.take_pic_imgbtn)
			return;

		doFocus(pressed);
	}

	/**
	 * Snaps directly or arms snap-on-finish, depending on the focus state.
	 */
	public void onShutterButtonClick(ShutterButton b) {
		// 暂停了或者此时没有能够被按的按钮就不能做动作
		if (isPausing || b.getId() != R.id.take_pic_imgbtn)
			return;

		doSnap();

	}

	// 点击，进行聚焦
	private void doFocus(boolean pressed) {
		// 无限远聚焦模式下不进行聚焦
		if (!mFocusMode.equals(Camera.Parameters.FOCUS_MODE_INFINITY)) {
			// In infinity mode both press and release are ignored, so mFocusState stays unchanged.
			if (pressed) {
				autoFocus();
			} else {
				cancelAutoFocus();
			}
		}
	}

	// 进行聚焦
	private void autoFocus() {

		// Focus only starts when the camera is idle and previewing; otherwise the request is
		// dropped and the state is unchanged.
		if (canTakePicture()) {
			mFocusStartTime = System.currentTimeMillis();
			mFocusState = FOCUSING;
			updateFocusIndicator();
			mCamera.autoFocus(mAutoFocusCallback);
		}
	}

	// 暂停聚焦,点击了暂停聚焦或者聚焦失败
	private void cancelAutoFocus() {
		// The camera is told to cancel only when a focus was started or finished; in
		// FOCUS_NOT_STARTED only the indicator is reset.
		if (mFocusState == FOCUSING || mFocusState == FOCUS_SUCCESS || mFocusState == FOCUS_FAIL) {
			if (mCamera != null)
				mCamera.cancelAutoFocus();
		}

		// A pending snap-on-finish is kept so the autofocus callback still takes the picture.
		if (mFocusState != FOCUSING_SNAP_ON_FINISH) {
			clearFocusState();
		}
	}

	/**
	 * Used by cancel and by the shutter callback; it also redraws the rectangle in its cleared
	 * form.
	 */
	private void clearFocusState() {
		mFocusState = FOCUS_NOT_STARTED;
		updateFocusIndicator();
	}

	private void doSnap() {
		// 无限远聚焦，或者聚焦成功、聚焦失败的情况下，点击了拍摄，直接拍摄
		if (mFocusMode.equals(Camera.Parameters.FOCUS_MODE_INFINITY) || mFocusState == FOCUS_SUCCESS
				|| mFocusState == FOCUS_FAIL) {
			// With focus finished or not needed, the picture is taken right away; in
			// FOCUS_NOT_STARTED outside infinity mode a click does nothing.
			mImageCapture.onSnap();
		} else if (mFocusState == FOCUSING) {
			// 聚焦完成进行拍照
			mFocusState = FOCUSING_SNAP_ON_FINISH;
		}
	}

	/**
	 * Builds three dialogs: a menu showing the saved size and white balance, and two list dialogs
	 * opened from its rows; choosing an item saves it in CameraConfig and reapplies all
	 * parameters.
	 */
	private void showSetParamDialog() {
		View settingMenu = LayoutInflater.from(CameraActivity.this).inflate(
				R.layout.define_camera_setting_menu, null);

		((TextView) settingMenu.findViewById(R.id.setting_size_tv)).setText(CameraConfig
				.getPictureSize(CameraActivity.this));

		((TextView) settingMenu.findViewById(R.id.setting_whitebalance_tv)).setText(UtilCamera
				.getString(CameraActivity.this, "pref_camera_whitebalance_entry",
						CameraConfig.getWhiteBalance(CameraActivity.this)));
		// 设置打开第一个对话框
		final AlertDialog settingDialog = new AlertDialog.Builder(this).setView(settingMenu).create();
		settingDialog.show();

		View qualityListView = LayoutInflater.from(CameraActivity.this).inflate(
				R.layout.define_camera_setting_list_view, null);
		((TextView) qualityListView.findViewById(R.id.setting_title_tv))
				.setText(R.string.camera_photo_quality);

		// 设置白平衡的打开的对话框
		View whiteBalanceListView = LayoutInflater.from(CameraActivity.this).inflate(
				R.layout.define_camera_setting_list_view, null);

		final AlertDialog whiteBalanceDialog = new AlertDialog.Builder(this).setView(
				whiteBalanceListView).create();

		((TextView) whiteBalanceListView.findViewById(R.id.setting_title_tv))
				.setText(R.string.camera_whitebalance);

		// The list only exists when setCameraParameters found the saved white balance supported;
		// otherwise the row is hidden.
		if (mSupportWhiteBalance != null) {
			((ListView) whiteBalanceListView.findViewById(R.id.setting_list))
					.setAdapter(new ArrayAdapter(CameraActivity.this,
							android.R.layout.simple_list_item_1, UtilCamera.swtichStringList(
									CameraActivity.this, mSupportWhiteBalance,
									"pref_camera_whitebalance_entry")));

			settingMenu.findViewById(R.id.settting_item_whitebalance_ll).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							settingDialog.dismiss();
							whiteBalanceDialog.show();
						}
					});

			((ListView) whiteBalanceListView.findViewById(R.id.setting_list))
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							whiteBalanceDialog.dismiss();
							CameraConfig.saveWhiteBalance(CameraActivity.this,
									mSupportWhiteBalance.get(position));
							// UPDATE_PARAM_ALL makes setCameraParameters reread the saved choice
							// from CameraConfig and push it to the camera.
							setCameraParameters(UPDATE_PARAM_ALL);

						}
					});

		} else {
			settingMenu.findViewById(R.id.settting_item_whitebalance_ll).setVisibility(View.GONE);
		}

		// The size list shows mSupportSizeString and saves the chosen string, which
		// setCameraParameters later matches against supported sizes.
		final AlertDialog qualityListDialog = new AlertDialog.Builder(this).setView(qualityListView)
				.create();
		((ListView) qualityListView.findViewById(R.id.setting_list))
				.setAdapter(new ArrayAdapter(CameraActivity.this, android.R.layout.simple_list_item_1,
						mSupportSizeString));
		((ListView) qualityListView.findViewById(R.id.setting_list))
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						qualityListDialog.dismiss();
						CameraConfig.savePictureSize(CameraActivity.this, mSupportSizeString.get(position));
						setCameraParameters(UPDATE_PARAM_ALL);
					}
				});
		settingMenu.findViewById(R.id.settting_item_quality_ll).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						settingDialog.dismiss();
						qualityListDialog.show();
					}
				});
	}

	/**
	 * Only the back camera is treated as having flash, and then only if the system lists
	 * FEATURE_CAMERA_FLASH.
	 */
	private boolean loadCameraFlashInfo() {
		boolean isFlashSupport = false;
		// 判断是否有Flash支持
		FeatureInfo featureInfos[] = getPackageManager().getSystemAvailableFeatures();
		if (CameraConfig.getWhichCamera(CameraActivity.this) != CameraConfig.CAMERA_BACK) {
			isFlashSupport = false;
		} else {
			for (FeatureInfo f : featureInfos) {
				if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name))
					isFlashSupport = true;
			}
		}
		return isFlashSupport;
	}

	/**
	 * Dialog with auto, off and on buttons; a choice is saved, shown on the flash button and
	 * applied to the camera.
	 */
	private final class FlashModeChangeDailog extends AlertDialog implements View.OnClickListener {
		private View mView;

		public FlashModeChangeDailog(Context context) {
			super(context);

			mView = LayoutInflater.from(context).inflate(R.layout.define_camera_flash_mode_menu, null);
			setView(mView);

			mView.findViewById(R.id.btn_flash_auto).setOnClickListener(this);
			mView.findViewById(R.id.btn_flash_off).setOnClickListener(this);
			mView.findViewById(R.id.btn_flash_on).setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {

			// Dismissing triggers the activity's dismiss listener, which drops the dialog so the
			// next flash click creates a new one.
			dismiss();
			if (v.getId() == R.id.btn_flash_auto) {
				CameraConfig.saveFlashMode(CameraActivity.this, CameraConfig.CAMERA_FLASH_MODE_AUTO);
				mFlashModeImgBtn.setImageResource(R.drawable.ic_camera_flash_auto);
			} else if (v.getId() == R.id.btn_flash_off) {
				CameraConfig.saveFlashMode(CameraActivity.this, CameraConfig.CAMERA_FLASH_MODE_OFF);
				mFlashModeImgBtn.setImageResource(R.drawable.ic_camera_flash_off);
			} else if (v.getId() == R.id.btn_flash_on) {
				CameraConfig.saveFlashMode(CameraActivity.this, CameraConfig.CAMERA_FLASH_MODE_ON);
				mFlashModeImgBtn.setImageResource(R.drawable.ic_camera_flash_on);
			}
			// Reapplies everything so updateFlashModeParam reads the newly saved mode.
			setCameraParameters(UPDATE_PARAM_ALL);
		}

		/**
		 * Rotates the three buttons with the device, called from setOrientationIndicator.
		 */
		public void setViewDegree(int degree) {
			((RotateImageView) mView.findViewById(R.id.btn_flash_auto)).setDegree(degree);
			((RotateImageView) mView.findViewById(R.id.btn_flash_off)).setDegree(degree);
			((RotateImageView) mView.findViewById(R.id.btn_flash_on)).setDegree(degree);
		}
	}

	/**
	 * Rotates every control icon, and the flash dialog's buttons if it exists, to the rounded
	 * device orientation.
	 */
	private void setOrientationIndicator(int degree) {
		((RotateImageView) findViewById(R.id.img_view)).setDegree(degree);
		((RotateImageView) findViewById(R.id.param_set_btn)).setDegree(degree);
		((RotateImageView) findViewById(R.id.camera_flash_mode_btn)).setDegree(degree);
		((RotateImageView) findViewById(R.id.camera_touch_btn)).setDegree(degree);

		if (mFlashModeChangeDailog != null)
			mFlashModeChangeDailog.setViewDegree(degree);
	}

	// Only called by UI thread.
	private void setCameraParametersWhenIdle(int additionalUpdateSet) {
		// Flags accumulate across calls; the handler's retry passes 0, so earlier requests are
		// kept until applied.
		mUpdateSet |= additionalUpdateSet;
		// With no camera the pending flags are dropped, since startPreview applies everything when
		// the camera opens.
		if (mCamera == null) {
			// We will update all the parameters when we open the device, so
			// we don't need to do
			// anything now.
			mUpdateSet = 0;
			return;
		} else if (isCameraIdle()) {
			// Example: a pinch during focus defers UPDATE_PARAM_ZOOM; once focus returns to
			// FOCUS_NOT_STARTED the next retry applies zoom and clears the set.
			setCameraParameters(mUpdateSet);
			mUpdateSet = 0;
		} else {
			// At most one retry is pending; it fires after 1000 ms and runs this check again.
			if (!mHandler.hasMessages(SET_CAMERA_PARAMETERS_WHEN_IDLE)) {
				mHandler.sendEmptyMessageDelayed(SET_CAMERA_PARAMETERS_WHEN_IDLE, 1000);
			}
		}
	}

	/**
	 * Shows a fatal error dialog through UtilCamera and finishes the activity.
	 */
	private void showCameraErrorAndFinish() {
		Resources res = getResources();
		UtilCamera.showFatalErrorAndFinish(CameraActivity.this,
				res.getString(R.string.storage_camera_error_title),
				res.getString(R.string.cannot_connect_camera));
	}

	/**
	 * A hardware failure becomes the fatal error dialog; startPreview's own RuntimeException is
	 * not caught here.
	 */
	private void restartPreview() {
		try {
			startPreview();
		} catch (CameraHardwareException e) {

			showCameraErrorAndFinish();
			return;
		}
	}

	/**
	 * Rereads parameters from the camera, applies the requested optional steps and then flash,
	 * support flags, picture size, preview size, focus-mode support and white balance, and pushes
	 * the result back.
	 */
	private void setCameraParameters(int updateSet) {
		// Starting from a fresh copy discards any unsent edits in mParameters, such as a zoom
		// value set in ZoomListener.
		mParameters = mCamera.getParameters();

		if ((updateSet & UPDATE_PARAM_INITIALIZE) != 0) {
			updateCameraParametersInitialize();
		}

		if ((updateSet & UPDATE_PARAM_ZOOM) != 0) {
			updateCameraParametersZoom();
		}

		// Flash support is recomputed on every call, since it depends on which camera CameraConfig
		// selects.
		isFlashSupport = loadCameraFlashInfo();
		if (isFlashSupport) {
			updateFlashModeParam();
		}

		// 判断是否支持设置聚焦区域的方法，
		isFocusAreaSupport = UtilCamera.isFocusAreaSupported(mParameters);
		isMeteringAreaSupport = UtilCamera.isMeteringAreaSupported(mParameters);

		// 设置拍摄质量，因为是所有的Size，所以不用管图片大小是如何设置，都进行设置
		String newSetSizeValue = CameraConfig.getPictureSize(CameraActivity.this);

		// With no saved size, CameraConfig chooses and records an initial one; otherwise the saved
		// string is matched against the supported sizes.
		if (newSetSizeValue == null)
			CameraConfig.initialCameraPictureSize(CameraActivity.this, mParameters);
		else {
			List<Camera.Size> supportSizes = mParameters.getSupportedPictureSizes();
			CameraConfig.setCameraPictureSize(newSetSizeValue, supportSizes, mParameters);
		}

		// 设置预览大小
		Camera.Size size = mParameters.getPictureSize();
		PreviewFrameLayout frameLayout = (PreviewFrameLayout) findViewById(R.id.frame_layout);
		// The preview frame takes the picture's aspect ratio, so the preview shows the same
		// framing as the picture.
		frameLayout.setAspectRatio((double) size.width / size.height);

		List<Camera.Size> sizes = mParameters.getSupportedPreviewSizes();
		// The preview size is picked to match the picture ratio; if none is found, the camera
		// keeps its current preview size.
		Camera.Size optimalSize = getOptimalPreviewSize(sizes, (double) size.width / size.height);

		if (optimalSize != null) {
			mParameters.setPreviewSize(optimalSize.width, optimalSize.height);
			mPreviewWidth = optimalSize.width;
			mPreviewHeight = optimalSize.height;
		}

		// Feeds startPreview's decision to register the autofocus-move callback.
		if (mParameters.getSupportedFocusModes() != null) {
			isContinueFocusSupport = mParameters.getSupportedFocusModes().contains(
					Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}

		mSupportPictureSize = mParameters.getSupportedPictureSizes();
		mSupportSizeString = CameraConfig.sizeListToStringList(mSupportPictureSize, this);
		String whiteBalance = CameraConfig.getWhiteBalance(CameraActivity.this);
		// Only a supported saved white balance is applied; the supported list is kept only in that
		// case.
		if (UtilCamera.isSupported(whiteBalance, mParameters.getSupportedWhiteBalance())) {
			mParameters.setWhiteBalance(whiteBalance);
			mSupportWhiteBalance = mParameters.getSupportedWhiteBalance();
		}
		mCamera.setParameters(mParameters);
	}

	/**
	 * Centres the focus rectangle in the preview view and remembers the size it was centred for.
	 */
	private void initFocusLocation() {
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.camera_preview);
		int width = surfaceView.getWidth();
		int height = surfaceView.getHeight();

		Resources res = getResources();
		// Recompute the centered focus location only when the frame size changes.
		if (mFrameWidth != width || mFrameHeight != height) {
			// Example: a 1080x1440 view with a 200x200 rectangle gives (1080 - 200) / 2 = 440 and
			// (1440 - 200) / 2 = 620.
			mFocusAreaX = (width - res.getDimensionPixelSize(R.dimen.focus_rect_width)) / 2;
			mFocusAreaY = (height - res.getDimensionPixelSize(R.dimen.focus_rect_height)) / 2;
			mFrameWidth = width;
			mFrameHeight = height;
		}
	}

	@SuppressWarnings("deprecation")
	private boolean hasFrontCamera() {
		// Camera.getNumberOfCameras only exists from API level 9, so SDK 8 is excluded before
		// calling it.
		return Build.VERSION.SDK_INT != 8 && Camera.getNumberOfCameras() > 1;
	}

	/**
	 * Flips the saved touch-to-take flag, then reads it back to pick the toast and button icon.
	 */
	private void switchTakePhotoMode() {
		CameraConfig.saveTouchScreenTake(this,
				!CameraConfig.getTouchScreenTake(CameraActivity.this));

		if (CameraConfig.getTouchScreenTake(CameraActivity.this)) {
			Toast.makeText(CameraActivity.this, getResources().getString(R.string.on_touch_take_pic),
					Toast.LENGTH_SHORT).show();
			mTouchTakePicBtn.setImageResource(R.drawable.ic_camera_touch_btn_enable);
		} else {
			Toast.makeText(CameraActivity.this, getResources().getString(R.string.off_touch_take_pic),
					Toast.LENGTH_SHORT).show();
			mTouchTakePicBtn.setImageResource(R.drawable.ic_camera_touch_btn_unable);
		}
	}

	/**
	 * Maps the saved flash mode onto the camera's flash constant; any other value leaves the flash
	 * mode as read from the camera.
	 */
	private void updateFlashModeParam() {
		switch (CameraConfig.getFlashMode(CameraActivity.this)) {
		case CameraConfig.CAMERA_FLASH_MODE_AUTO:
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
			break;
		case CameraConfig.CAMERA_FLASH_MODE_ON:
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
			break;
		case CameraConfig.CAMERA_FLASH_MODE_OFF:
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			break;
		}
	}

	/**
	 * Writes the current pinch zoom value into the parameters when the camera supports zoom.
	 */
	private void updateCameraParametersZoom() {
		if (mParameters.isZoomSupported()) {
			mParameters.setZoom(mZoomValue);
		}
	}

	/**
	 * Picks the highest listed preview frame rate.
	 */
	private void updateCameraParametersInitialize() {
		List<Integer> frameRates = mParameters.getSupportedPreviewFrameRates();
		if (frameRates != null) {
			Integer max = Collections.max(frameRates);
			mParameters.setPreviewFrameRate(max);
		}
	}

	/**
	 * Uses isFlashSupport from the last setCameraParameters call, so it must run after
	 * startPreview.
	 */
	private void initFlashView() {
		mFlashModeImgBtn.setVisibility(isFlashSupport ? View.VISIBLE : View.GONE);
	}

	/**
	 * Without zoom support nothing here is created, so both gesture detectors stay null and
	 * dispatchTouchEvent skips them, including tap-to-focus.
	 */
	private void initializeZoom() {
		if (!mParameters.isZoomSupported()) {
			return;
		}
		mParameters = mCamera.getParameters();
		mZoomMax = mParameters.getMaxZoom();
		mZoomRatios = mParameters.getZoomRatios();
		mScaleGestureDetector = new ScaleGestureDetector(CameraActivity.this,
				new ScaleGestureDetector.OnScaleGestureListener() {

					public boolean onScale(ScaleGestureDetector detector) {
						// Each scale event moves the zoom by one step, up when fingers spread and
						// down when they pinch, held between 0 and mZoomMax.
						if (mZoomValue >= 0 && mZoomValue <= mZoomMax) {
							if (detector.getPreviousSpan() < detector.getCurrentSpan()) {
								if (mZoomValue != mZoomMax) {
									mZoomValue++;
								}
							} else if (detector.getPreviousSpan() > detector.getCurrentSpan()) {
								if (mZoomValue != 0) {
									mZoomValue--;
								}
							}
						}

						// The new zoom is applied now or deferred until the camera is idle; the
						// label reads mParameters, so a deferred update shows the previous value.
						setCameraParametersWhenIdle(UPDATE_PARAM_ZOOM);
						mZoomIndex.setText(getZoomValue(mZoomRatios.get(mParameters.getZoom())));

						return true;
					}

					// Cancels any focus so the zoom update is not held back by a focus in
					// progress.
					public boolean onScaleBegin(ScaleGestureDetector detector) {
						mZoomState = ZOOM_START;
						mZoomIndex.setVisibility(View.VISIBLE);
						mHandler.sendEmptyMessage(CANCEL_FOCUSED);
						return true;
					}

					public void onScaleEnd(ScaleGestureDetector detector) {
						mZoomState = ZOOM_STOPPED;
						mZoomIndex.setVisibility(View.GONE);
					}
				});
		// Single taps set a focus area; in touch-to-take mode they also focus and arm a snap,
		// otherwise focus is cancelled 2500 ms later.
		mGestureDetector = new GestureDetector(CameraActivity.this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// doSnap sees FOCUSING right after doFocus(true), so the picture is taken from the
				// autofocus callback.
				if (CameraConfig.getTouchScreenTake(CameraActivity.this)) {
					// 触摸设置焦点
					setFocusArea((int) e.getX(), (int) e.getY());
					doFocus(true);
					doSnap();
				} else {
					// 触摸设置焦点
					doFocus(false);
					setFocusArea((int) e.getX(), (int) e.getY());
					doFocus(true);
					// The pending cancel clears the tap focus result and rectangle after 2.5
					// seconds.
					mHandler.sendEmptyMessageDelayed(CANCEL_FOCUSED, 2500);
				}
				return super.onSingleTapConfirmed(e);
			}
		});
		// Smooth-zoom progress reaches ZoomListener from here on.
		mCamera.setZoomChangeListener(mZoomListener);
	}

	/**
	 * Zoom ratios are in hundredths, so 150 gives 15, then 1 and 5, and "1.5x"; 235 gives "2.3x"
	 * because the last digit is dropped.
	 */
	public String getZoomValue(int value) {

		int i = value / 10;
		int ZoomSig = i / 10;
		int ZoomFraction = i % 10;
		return ZoomSig + "." + ZoomFraction + "x";
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@TargetApi(14)
	private void setFocusArea(int x, int y) {
		// Check is surfaceview ready
		if (mFrameWidth == 0 || mFrameHeight == 0) {
			return;
		}
		int areaWidth = getResources().getDimensionPixelSize(R.dimen.focus_rect_width);
		int areaHeight = getResources().getDimensionPixelSize(R.dimen.focus_rect_height);
		// Focus or metering area exceeds the top and left boundary.
		int left = UtilCamera.clamp(x - areaWidth / 2, 0, mFrameWidth - areaWidth);
		int top = UtilCamera.clamp(y - areaHeight / 2, 0, mFrameHeight - areaHeight);
		// Camera.Area takes -1000..1000 across the preview, so the view's pixels are mapped onto it.
		Rect areaRect = new Rect(left * 2000 / mFrameWidth - 1000, top * 2000 / mFrameHeight - 1000,
				(left + areaWidth) * 2000 / mFrameWidth - 1000, (top + areaHeight) * 2000 / mFrameHeight - 1000);
		// Example: in a 1000x800 view with a 200x200 rectangle at left 400, top 300, the area
		// becomes (-200, -250) to (200, 250).
		if (isMeteringAreaSupport) {
			List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
			meteringAreas.add(new Camera.Area(areaRect, 1));
			mParameters.setMeteringAreas(meteringAreas);
		}
		if (isFocusAreaSupport) {
			List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
			focusAreas.add(new Camera.Area(areaRect, 1));
			mParameters.setFocusAreas(focusAreas);
		}

		// A rejected area is ignored; the rectangle still moves to the tapped spot.
		try {
			mCamera.setParameters(mParameters);
		} catch (RuntimeException e) {

		}

		// Stored so later updateFocusIndicator calls draw the rectangle at the tapped spot until
		// the view size changes.
		mFocusAreaX = left;
		mFocusAreaY = top;
		mFocusRectangle.setFoucsLocation(left, top, isFocusAreaSupport);
	}

	/**
	 * The detectors only see an event when the normal dispatch returns false and both exist, and
	 * the tap detector only runs when the scale detector returns true.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event) || mScaleGestureDetector == null
				|| mGestureDetector == null
				|| (mScaleGestureDetector.onTouchEvent(event) && mGestureDetector.onTouchEvent(event));
	}

	/**
	 * Idle means no capture running and no focus in progress; parameter updates and new focus
	 * requests wait for this.
	 */
	private boolean isCameraIdle() {
		// 与对焦，没对焦状态下，不去处理
		return mStatus == IDLE && mFocusState == FOCUS_NOT_STARTED;
	}

	/**
	 * Also requires a running preview, so no focus starts between takePicture and the preview
	 * restart.
	 */
	private boolean canTakePicture() {
		return isCameraIdle() && isPreview;
	}

	/**
	 * Decodes the JPEG at 1/16 of each dimension, so a 4000x3000 picture yields about 250x188,
	 * then rotates it and hands it to the thumbnail controller.
	 */
	private void setLastPictureThumb(byte[] data, int orientation, Uri uri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 16;
		Bitmap lastPictureThumb = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		lastPictureThumb = UtilCamera.rotate(lastPictureThumb, orientation);
		mThumbController.setData(uri, lastPictureThumb);
	}

	/**
	 * The file title is the capture time formatted with a pattern from string resources.
	 */
	private String createName(long dateTaken) {
		Date date = new Date(dateTaken);
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				getString(R.string.image_file_name_format));

		return dateFormat.format(date);
	}

	/**
	 * Prefers the size within 0.05 of the target ratio whose height is closest to the shorter
	 * screen side, and falls back to closest height alone; returns null only for a null list.
	 */
	private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, double targetRatio) {
		if (sizes == null)
			return null;

		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		Display display = getWindowManager().getDefaultDisplay();
		// Example: on a 1280x720 display the target height is 720; for a 4:3 target, 1280x720 is
		// skipped and 960x720 beats 640x480.
		int targetHeight = Math.min(display.getHeight(), display.getWidth());

		if (targetHeight <= 0) {
			// We don't know the size of SurfaceView, use screen height
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			targetHeight = windowManager.getDefaultDisplay().getHeight();
		}

		// Try to find an size match aspect ratio and size
		for (Camera.Size size : sizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > 0.05)
				continue;
			if (Math.abs(size.height - targetHeight) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeight);
			}
		}

		// Cannot find the one match the aspect ratio, ignore the requirement
		if (optimalSize == null) {
			// Fallback pass ignores the ratio, so the preview may be stretched in the frame sized
			// to the picture ratio.
			Log.v(LOG_TAG, "No preview size match the aspect ratio");
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : sizes) {
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
		return optimalSize;
	}

	/**
	 * Removes pending focus cancels before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		removeMessages();
		super.onDestroy();
	}

	/**
	 * Only CANCEL_FOCUSED is removed here; onPause removes the restart and first-init messages.
	 */
	private void removeMessages() {
		mHandler.removeMessages(CANCEL_FOCUSED);

	}
}
