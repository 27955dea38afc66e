/*
 * Stores camera preferences in the private CameraInfo SharedPreferences file and picks a picture
 * size the hardware supports. Each save method writes one key, and each getter returns a fixed
 * default when its key is absent: auto flash, back camera, touch-to-shoot off, null picture size
 * and auto white balance. initialCameraPictureSize walks the size strings from an array resource
 * and asks setCameraPictureSize to match each one against the driver's list. It saves the first
 * match, so later getPictureSize calls return it. sizeListToStringList writes sizes in the same
 * WIDTHxHEIGHT form.
 */
package com.app.media.photo.camera;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.hardware.Camera;
import android.util.Log;

import com.app.frame.R;

import java.util.ArrayList;
import java.util.List;

public class CameraConfig {
	private static final String TAG = "CameraSettings";

	/**
	 * Flash mode values stored under the FlashMode key; AUTO is what getFlashMode returns when
	 * nothing was saved.
	 */
	public static final int CAMERA_FLASH_MODE_AUTO = 0;
	public static final int CAMERA_FLASH_MODE_ON = 1;
	public static final int CAMERA_FLASH_MODE_OFF = 2;
	
	/**
	 * Camera choice values stored under the WhichCamera key; BACK is the default when nothing was
	 * saved.
	 */
	public static final int CAMERA_BACK = 0;
	public static final int CAMERA_FRONT = 1;
	
	public static final String SP_CAMERAINFO = "CameraInfo";
	public static final String SP_CAMERAINFO_KEY_TAKE_PIC_MODE = "TakePicMode";
	public static final String SP_CAMERAINFO_KEY_FLASH_MODE = "FlashMode";
	public static final String SP_CAMERAINFO_KEY_WHICH_CAMERA = "WhichCamera";
	public static final String SP_CAMERAINFO_KEY_IS_TOUCH_SCREEN_TAKE = "IsTouchScreenTake";
	public static final String SP_CAMERAINFO_KEY_WHITEBALANCE = "WhiteBalance";
	public static final String SP_CAMERAINFO_KEY_PICTURESIZES = "PictureSize";
	
	

	/**
	 * The value String.indexOf returns when the searched character is absent.
	 */
	private static final int NOT_FOUND = -1;
	
	public static void saveFlashMode(Context context,int value){
		Editor editor = context.getSharedPreferences(SP_CAMERAINFO, Activity.MODE_PRIVATE).edit();
		editor.putInt(SP_CAMERAINFO_KEY_FLASH_MODE, value);
		// commit() writes synchronously and blocks the caller until the file is saved; every save
		// method here follows the same pattern.
		editor.commit();
	}
	
	public static int getFlashMode(Context context) {
		SharedPreferences shpr = context.getSharedPreferences(SP_CAMERAINFO, Activity.MODE_PRIVATE);
		return shpr.getInt(SP_CAMERAINFO_KEY_FLASH_MODE, CAMERA_FLASH_MODE_AUTO);
	}
	
	public static void saveWhichCamera(Context context,int value){
		Editor editor = context.getSharedPreferences(SP_CAMERAINFO, Activity.MODE_PRIVATE).edit();
		editor.putInt(SP_CAMERAINFO_KEY_WHICH_CAMERA, value);
		editor.commit();
	}
	
	public static int getWhichCamera(Context context) {
		SharedPreferences shpr = context.getSharedPreferences(SP_CAMERAINFO, Activity.MODE_PRIVATE);
		return shpr.getInt(SP_CAMERAINFO_KEY_WHICH_CAMERA, CAMERA_BACK);
	}
	
	public static void saveTouchScreenTake(Context context,boolean value){
		Editor editor = context.getSharedPreferences(SP_CAMERAINFO, Activity.MODE_PRIVATE).edit();
		editor.putBoolean(SP_CAMERAINFO_KEY_IS_TOUCH_SCREEN_TAKE, value);
		editor.commit();
	}
	
	public static boolean getTouchScreenTake(Context context) {
		SharedPreferences shpr = context.getSharedPreferences(SP_CAMERAINFO, Activity.MODE_PRIVATE);
		return shpr.getBoolean(SP_CAMERAINFO_KEY_IS_TOUCH_SCREEN_TAKE, false);
	}
	
	public static void savePictureSize(Context context,String picturesize){
		Editor editor = context.getSharedPreferences(SP_CAMERAINFO, Activity.MODE_PRIVATE).edit();
		editor.putString(SP_CAMERAINFO_KEY_PICTURESIZES, picturesize);
		editor.commit();
	}
	
	public static String getPictureSize(Context context) {
		SharedPreferences shpr = context.getSharedPreferences(SP_CAMERAINFO, Activity.MODE_PRIVATE);
		// Returns null until initialCameraPictureSize or a caller stores a size, so readers must
		// handle a missing value.
		return shpr.getString(SP_CAMERAINFO_KEY_PICTURESIZES, null);
	}
	
	public static void saveWhiteBalance(Context context,String whitebalance){
		Editor editor = context.getSharedPreferences(SP_CAMERAINFO, Activity.MODE_PRIVATE).edit();
		editor.putString(SP_CAMERAINFO_KEY_WHITEBALANCE, whitebalance);
		editor.commit();
	}
	
	public static String getWhiteBalance(Context context) {
		SharedPreferences shpr = context.getSharedPreferences(SP_CAMERAINFO, Activity.MODE_PRIVATE);
		return shpr.getString(SP_CAMERAINFO_KEY_WHITEBALANCE, Camera.Parameters.WHITE_BALANCE_AUTO);
	}
	
	public static void initialCameraPictureSize(Context context,
			Camera.Parameters parameters) {
		// Set the picture size to the first one in the list defined in
		// "arrays.xml" that is also supported by the driver.
		List<Camera.Size> supported = parameters.getSupportedPictureSizes();
		// Without a supported list from the driver, nothing is set or saved.
		if (supported == null)
			return;
		for (String candidate : context.getResources().getStringArray(
				R.array.pref_camera_picturesize_entryvalues)) {
			// The resource order is the order of preference; the first candidate the driver
			// supports wins and ends the loop.
			if (setCameraPictureSize(candidate, supported, parameters)) {
				savePictureSize(context, candidate);
				return;
			}
		}
		Log.e(TAG, "No supported picture size found");
	}

	public static boolean setCameraPictureSize(String candidate,
			List<Camera.Size> supported, Camera.Parameters parameters) {
		// A candidate must look like 640x480, with the width before the lowercase x and the height
		// after it.
		int index = candidate.indexOf('x');
		if (index == NOT_FOUND)
			return false;
		// A part that is not a number, such as abcx480, throws NumberFormatException to the
		// caller.
		int width = Integer.parseInt(candidate.substring(0, index));
		int height = Integer.parseInt(candidate.substring(index + 1));
		for (Camera.Size size : supported) {
			// Both dimensions must match exactly, so 640x480 does not match a supported 480x640.
			if (size.width == width && size.height == height) {
				parameters.setPictureSize(width, height);
				return true;
			}
		}
		return false;
	}
	
	public static List<String> sizeListToStringList(
			List<Camera.Size> sizes,Context context) {
		ArrayList<String> list = new ArrayList<String>();
		for (Camera.Size size : sizes) {
			// Uses the same WIDTHxHEIGHT form that setCameraPictureSize parses, so a listed string
			// can be passed back to it as a candidate.
			list.add(String.format("%dx%d", size.width,size.height));
		}
		return list;
	}

}
