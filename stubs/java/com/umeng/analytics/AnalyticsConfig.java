// Stand-in for the Umeng analytics SDK's AnalyticsConfig (not served by any registry): keeps the channel.
package com.umeng.analytics;

public class AnalyticsConfig {
	private static String channel;

	public static void setChannel(String c) {
		channel = c;
	}
}
