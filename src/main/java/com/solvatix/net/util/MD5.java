package com.solvatix.net.util;

import java.security.MessageDigest;

/**
 * MD5摘要
 */
public class MD5 {

	/**
	 * 字符串的MD5，32位小写十六进制
	 */
	public static String encryptMD5(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : bytes) {
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
