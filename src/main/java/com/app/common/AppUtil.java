/*
 * Static helpers over Android system services: network state with an optional toast, package
 * version, density conversion, screen metrics, CPU count, soft keyboard, fullscreen flag and APK
 * install. Each call looks up what it needs from the given context or activity, and none keeps
 * state.
 */
package com.app.common;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.app.dialog.ToastView;

/**
 * 应用常用方法：网络、版本、屏幕、键盘、安装
 */
public class AppUtil {

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated as offline.
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// An active network that is not yet connected also counts as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * 网络是否可用，不可用时提示msgId
	 */
	public static boolean isNetworkAvailableMsg(Context context, int msgId) {
		boolean available = isNetworkAvailable(context);
		if (!available) {
			ToastView.showToast(msgId, context);
		}
		return available;
	}

	/**
	 * 应用版本号
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// On lookup failure the version is reported as 0.
			return 0;
		}
	}

	/**
	 * dip转px
	 */
	public static int dip2px(Context context, double dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel, e.g. 3dip at density 1.5 gives 5 rather than 4.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 屏幕尺寸
	 */
	public static DisplayMetrics getScreenSize(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * CPU核数
	 */
	public static int getNumCores() {
		try {
			// Counts the cpu0, cpu1 and later entries in the kernel's cpu folder; other entries
			// there do not match the pattern.
			File[] files = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return Pattern.matches("cpu[0-9]+", pathname.getName());
				}
			});
			// An unreadable folder or no matches falls back to the runtime's processor count.
			if (files != null && files.length > 0) {
				return files.length;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Runtime.getRuntime().availableProcessors();
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideInputMethod(Activity activity) {
		View view = activity.getCurrentFocus();
		// Without a focused view there is no window token, so nothing is hidden.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 是否全屏
	 */
	public static void full(Activity activity, boolean enable) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Only the fullscreen bit changes; the other window flags keep their values.
		if (enable) {
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		} else {
			lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		}
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * 安装apk
	 */
	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Required when context is not an activity, since starting an activity from another
		// context needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
