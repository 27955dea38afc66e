/*
 * Holds the keys used to read server response fields, the size of the network thread pool, and the
 * retry-on-failure flag.
 */
package com.solvatix.net.util;

public class HttpConst {
	//公共参数
	public static String RESPONSE_SUCCESS = "success";
	public static String RESPONSE_MSG = "msg";
	public static String RESPONSE_DATA = "data";
	
	public static String RESPONSE_CODE = "code";
	//线程池线程数
	public static int NET_POOL_SIZE = 10;
	public static boolean net_error_try = false;//网络加载失败后是否尝试再次请求
}
