/*
 * Thin wrappers over android.util.Log that log every message under one public, settable tag, at
 * info, verbose, debug or error level.
 */
package com.app.common;

import android.util.Log;

public class LogUtil {
	public static String logTag="tag";
	public static void i(String message){
		Log.i(logTag, message);
	}
	public static void v(String message){
		Log.v(logTag, message);
	}
	public static void d(String message){
		Log.d(logTag, message);
	}
	public static void e(String message){
		Log.e(logTag, message);
	}
}
