/*
 * Formats millisecond counts as HH:mm:ss text; playsubEight delegates to subEight so both results
 * can be compared as strings.
 */
package com.zalvafen.video.dyyj.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 播放时长、播放位置转成时分秒:毫秒数当作日期时多出的东八区八小时减掉
 */
public class DateTool {

	private static final long EIGHT_HOURS = 8 * 60 * 60 * 1000L;

	/** 时长,如 65000 毫秒为 "00:01:05" */
	public static String subEight(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		// Formatting in GMT+8 adds eight hours, which subtracting EIGHT_HOURS cancels, so 65000 ms
		// prints 00:01:05; 25 hours prints 01:00:00 because HH wraps at 24.
		return formatter.format(new Date(date.getTime() - EIGHT_HOURS));
	}

	/** 播放位置,格式同时长,以便与时长比较是否看完 */
	public static String playsubEight(Date date) {
		return subEight(date);
	}
}
