/*
 * Regex checks for common input formats; null input always gives false.
 */
package com.app.common;

import java.util.regex.Pattern;

/**
 * 输入格式检查
 */
public class AppInputCheckUtil {

	public static boolean isEmail(String str) {
		return checkRegular("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str);
	}

	/**
	 * 11位手机号
	 */
	public static boolean isMobileNo(String str) {
		return checkRegular("^1[3-9]\\d{9}$", str);
	}

	/**
	 * 只含中文、字母、数字和下划线
	 */
	public static boolean checkInput(String str) {
		return checkRegular("^[a-zA-Z0-9_\u4e00-\u9fa5]+$", str);
	}

	public static boolean checkRegular(String regular, String str) {
		// Pattern.matches compiles the regex on every call and requires the whole string to match.
		return str != null && Pattern.matches(regular, str);
	}
}
