/*
 * Formats a count of seconds as hours:minutes:seconds, padding minutes and seconds to two digits
 * but not hours.
 */
package com.zalvafen.video.dyyj.tool;

/**
 * 处理时间工具类
 */
public class TimeTool
{

	public static String getTime(long seconds)
	{
		String timeStr = "";
		// 3725 gives 1:02:05, and 45 gives 0:00:45.
		long hour = seconds / 3600;
		long minute = seconds % 3600 / 60;
		long second = seconds % 60;
		timeStr = timeStr + hour;
		if (minute < 10)
		{
			timeStr = timeStr + ":0" + minute;
		}
		else
		{
			timeStr = timeStr + ":" + minute;
		}
		if (second < 10)
		{
			timeStr = timeStr + ":0" + second;
		}
		else
		{
			timeStr = timeStr + ":" + second;
		}
		return timeStr;
	}
}
