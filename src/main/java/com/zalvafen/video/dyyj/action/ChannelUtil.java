/*
 * Reads the distribution channel name embedded in the installed APK and passes it to
 * AnalyticsConfig or to callers. The APK is opened as a zip, the first META-INF entry whose name
 * starts with "channel" is found, and the text after its first underscore is taken. Any read
 * failure, and any missing or empty channel, ends up as "0".
 */
package com.zalvafen.video.dyyj.action;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.umeng.analytics.AnalyticsConfig;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取包含渠道的apk包返回渠道号
 */
public class ChannelUtil {
	private static final String CHANNEL = "channel";

	private static String getChannel(Context context) {
		String channel = getChannelFromApk(context, CHANNEL).trim();
		if (TextUtils.isEmpty(channel)) {
			channel = "0";
		}
		return channel;
	}
	
	public static void initChannelToApk(Context context) {
		AnalyticsConfig.setChannel(getChannel(context));
	}

	public static String getChannelNo(Context context) {
		return getChannel(context);
	}

	/**
	 * Example: for the entry "META-INF/channel_abc", splitting on "_" gives ["META-INF/channel",
	 * "abc"], and the substring after index 17 is "abc". For "META-INF/channel_a_b" the result is
	 * "a_b", because only the first underscore is cut. With no underscore, or no matching entry,
	 * the result is "".
	 */
	private static String getChannelFromApk(Context context, String channel) {
		// 从apk包中获取
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		// 默认放在meta-inf/里， 所以需要再拼接一下
		String key = "META-INF/" + channel;
		String ret = "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			@SuppressWarnings("rawtypes")
			Enumeration entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				// A prefix match, so an entry such as "META-INF/channelX" also matches. Only the
				// first match in zip order is used.
				if (entryName.startsWith(key)) {
					ret = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			// The "0" returned here skips the empty check in getChannel, but gives the same
			// result.
			return "0";
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		String[] split = ret.split("_");
		String channel_ret = "";
		if (split != null && split.length >= 2) {
			channel_ret = ret.substring(split[0].length() + 1);
		}

		return channel_ret;
	}
}
