/*
 * Converts dates between text patterns, creating a new SimpleDateFormat on each call so no
 * formatter is shared between threads.
 */
package com.app.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class AppDateUtil {
	public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
	public static final String dateFormatYMD = "yyyy-MM-dd";
	public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";

	/**
	 * 把yyyy-MM-dd HH:mm:ss的日期串转成format格式，无法解析时返回原串
	 */
	public static String getStringByFormat(String strDate, String format) {
		try {
			// Input must be in the full yyyy-MM-dd HH:mm:ss form; formatting with dateFormatYMD
			// then simply drops the time part.
			Date date = new SimpleDateFormat(dateFormatYMDHMS).parse(strDate);
			return new SimpleDateFormat(format).format(date);
		} catch (ParseException e) {
			return strDate;
		}
	}

	/**
	 * 当前日期，按format格式
	 */
	public static String getCurrentDate(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}
}
