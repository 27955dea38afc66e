/*
 * Writes a Bitmap as a PNG file, creating missing parent directories first, and returns the
 * absolute path, or an empty string for a null bitmap or a failed write.
 */
package com.app.media;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 媒体文件的存储
 */
public class MediaFileManager {

	/**
	 * 把bitmap以PNG写到指定路径
	 *
	 * @return 写入的文件路径，bitmap为空或写入失败时返回""
	 */
	public static String writeBitmapToDisk(Bitmap bitmap, String filePath) {
		if (bitmap == null) {
			return "";
		}
		File file = new File(filePath);
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// PNG is lossless, so the quality 100 does not change the output; the stream is
			// flushed before the path is returned.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
