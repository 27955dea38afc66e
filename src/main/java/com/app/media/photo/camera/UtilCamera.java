/*
 * Static helpers for the camera screen: an error dialog that closes the activity, checks against a
 * camera's Camera.Parameters, integer clamping, Bitmap rotation, and turning camera setting values
 * into display text taken from string resources.
 */
package com.app.media.photo.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * 相机界面用到的小工具
 */
public class UtilCamera {

	public static void showFatalErrorAndFinish(final Activity activity, String title, String message) {
		DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		};
		// The dialog is not cancelable, so back cannot dismiss it; only the OK button closes it,
		// and that button finishes the activity.
		new AlertDialog.Builder(activity).setCancelable(false).setTitle(title).setMessage(message)
				.setNeutralButton(android.R.string.ok, buttonListener).show();
	}

	public static boolean isSupported(String value, List<String> supported) {
		// A null list counts as not supported.
		return supported != null && supported.indexOf(value) >= 0;
	}

	public static boolean isFocusAreaSupported(Camera.Parameters params) {
		// Focus areas need both a positive area count and support for the auto focus mode.
		return params.getMaxNumFocusAreas() > 0
				&& isSupported(Camera.Parameters.FOCUS_MODE_AUTO, params.getSupportedFocusModes());
	}

	public static boolean isMeteringAreaSupported(Camera.Parameters params) {
		return params.getMaxNumMeteringAreas() > 0;
	}

	/**
	 * Example: clamp(15, 0, 10) is 10, clamp(-3, 0, 10) is 0, and clamp(4, 0, 10) is 4.
	 */
	public static int clamp(int x, int min, int max) {
		if (x > max) {
			return max;
		}
		if (x < min) {
			return min;
		}
		return x;
	}

	/**
	 * 旋转bitmap，degrees为0或bitmap为空时原样返回
	 */
	public static Bitmap rotate(Bitmap b, int degrees) {
		if (degrees != 0 && b != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
			Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
			// createBitmap may return the same object. Only when a new one was made is the
			// original recycled, so callers must use the returned Bitmap and not the one they
			// passed in.
			if (b != b2) {
				b.recycle();
				b = b2;
			}
		}
		return b;
	}

	/**
	 * 相机参数值的显示文字：字符串资源 prefix_值(值里"-"之前的部分，如 cloudy-daylight 取 cloudy)；没有该资源时返回值本身
	 */
	public static String getString(Context context, String prefix, String value) {
		if (value == null) {
			return null;
		}
		int index = value.indexOf('-');
		// With prefix pref_flash and value auto the key is pref_flash_auto. getIdentifier returns
		// 0 when no string has that name, and the raw value is then returned.
		String key = prefix + "_" + (index < 0 ? value : value.substring(0, index));
		int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
		return id == 0 ? value : context.getString(id);
	}

	/**
	 * values must not be null. The result keeps the input order, and values with no matching
	 * resource pass through unchanged.
	 */
	public static List<String> swtichStringList(Context context, List<String> values, String prefix) {
		List<String> list = new ArrayList<String>();
		for (String value : values) {
			list.add(getString(context, prefix, value));
		}
		return list;
	}
}
