/*
 * Validation helpers for text fields: each reads the trimmed text. On failure each shows msg as a
 * toast through the field's own context and returns the value that tells callers to stop.
 */
package com.app.common;

import java.net.URLDecoder;
import java.util.regex.Pattern;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.dialog.ToastView;

/**
 * 字符串工具：取输入框文字、输入检查
 */
public class AppStrUtil {

	/**
	 * 控件的文字
	 */
	public static String getText(TextView textView) {
		// Trimmed, so whitespace-only text counts as empty and surrounding spaces do not count
		// toward length checks.
		return textView.getText().toString().trim();
	}

	/**
	 * 控件的文字
	 */
	public static String getString(TextView textView) {
		return textView.getText().toString().trim();
	}

	/**
	 * 不为空返回true，为空时提示msg
	 */
	public static boolean checkIsNull(TextView textView, String msg) {
		if (TextUtils.isEmpty(getText(textView))) {
			ToastView.showToast(msg, textView.getContext());
			return false;
		}
		return true;
	}

	public static boolean checkIsNull(TextView textView, int msgId) {
		// Resolves the message id through the field's context, then behaves as the String version.
		return checkIsNull(textView, textView.getContext().getString(msgId));
	}

	/**
	 * 长度在min到max之间返回true，否则提示msg
	 */
	public static boolean checkIsLen(TextView textView, int min, int max, String msg) {
		int len = getText(textView).length();
		if (len < min || len > max) {
			ToastView.showToast(msg, textView.getContext());
			return false;
		}
		return true;
	}

	/**
	 * 含中文返回true并提示msg
	 */
	public static boolean checkIsContainChinese(TextView textView, String msg) {
		// Unlike the other checks, true here means failure: a single character in the CJK range is
		// enough to trigger the toast.
		if (Pattern.compile("[\u4e00-\u9fa5]").matcher(getText(textView)).find()) {
			ToastView.showToast(msg, textView.getContext());
			return true;
		}
		return false;
	}

	/**
	 * URL解码，失败时返回原文
	 */
	public static String URLDecoder(String str, String enc) {
		try {
			// Any error, such as an unknown encoding or malformed percent escapes, returns str
			// unchanged.
			return URLDecoder.decode(str, enc);
		} catch (Exception e) {
			return str;
		}
	}

	public static String getStrById(Context context, int resId) {
		return context.getResources().getString(resId);
	}
}
