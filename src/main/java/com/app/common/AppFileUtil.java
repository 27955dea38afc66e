/*
 * Small path helpers for size on disk, readable size text, suffix and deletion; each takes a plain
 * path and touches the file system directly.
 */
package com.app.common;

import java.io.File;

import android.content.Context;
import android.text.format.Formatter;

/**
 * 文件工具
 */
public class AppFileUtil {

	/**
	 * 文件长度，文件不存在时为0
	 */
	public static long getFileLen(String filePath) {
		return new File(filePath).length();
	}

	/**
	 * 易读的大小，如1.5 MB
	 */
	public static String getFileSize(Context context, long size) {
		return Formatter.formatFileSize(context, size);
	}

	/**
	 * 带点的后缀，如.jpg；没有后缀时为空串
	 */
	public static String getFileSuffix(String filePath) {
		int index = filePath.lastIndexOf(".");
		// A dot before the last separator belongs to a folder name, e.g. "a.b/c" gives "" rather
		// than ".b/c".
		if (index < 0 || index < filePath.lastIndexOf(File.separator)) {
			return "";
		}
		return filePath.substring(index);
	}

	/**
	 * 删除文件
	 */
	public static boolean removeFile(String filePath) {
		File file = new File(filePath);
		// False both when the file is missing and when deletion fails.
		return file.exists() && file.delete();
	}
}
