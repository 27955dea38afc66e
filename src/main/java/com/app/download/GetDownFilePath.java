/*
 * Builds the local path for a download under the external storage root.
 */
package com.app.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 下载文件的保存路径：存储卡下的缓存目录
 */
public class GetDownFilePath {

	private Context context;

	public GetDownFilePath(Context context) {
		this.context = context;
	}

	/**
	 * 存储卡/downCacheFolder/saveFileName，目录不存在时创建；
	 * 没有文件名时取下载地址的最后一段
	 */
	public String getFilePath(DownFile downFile) {
		File root = Environment.getExternalStorageDirectory();
		// A null folder saves directly in the storage root; the result of mkdirs is ignored, so an
		// existing folder is fine.
		File folder = downFile.getDownCacheFolder() == null ? root : new File(root, downFile.getDownCacheFolder());
		folder.mkdirs();
		String name = downFile.getSaveFileName();
		if (name == null || name.length() == 0) {
			String url = downFile.getDownUrl();
			// E.g. a url ending in "a/b/app.apk" gives "app.apk"; a url ending in "/" gives an
			// empty name.
			name = url.substring(url.lastIndexOf('/') + 1);
		}
		return new File(folder, name).getPath();
	}
}
