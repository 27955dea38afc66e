/*
 * Static typed wrappers over one private preferences file; each save commits synchronously, and
 * each getter returns a fixed default when the key is missing.
 */
package com.app.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置参数，存于SharedPreferences
 */
public class AppConfigFileImpl {
	private static final String FILE_NAME = "app_config";

	private static SharedPreferences getPreferences(Context context) {
		// MODE_PRIVATE limits the file to this app.
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void saveParams(Context context, String key, String value) {
		// commit writes to disk before returning, blocking the calling thread briefly; its success
		// flag is not returned.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void saveParams(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static void saveParams(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static void saveParams(Context context, String key, long value) {
		getPreferences(context).edit().putLong(key, value).commit();
	}

	/**
	 * 没有保存过时返回null
	 */
	public static String getStringParams(Context context, String key) {
		return getPreferences(context).getString(key, null);
	}

	public static boolean getBooleanParams(Context context, String key) {
		// Missing keys read as false, 0 or 0L, so a saved false or zero looks the same as an
		// unsaved key.
		return getPreferences(context).getBoolean(key, false);
	}

	public static int getIntParams(Context context, String key) {
		return getPreferences(context).getInt(key, 0);
	}

	public static long getLongParams(Context context, String key) {
		return getPreferences(context).getLong(key, 0);
	}
}
