/*
 * Groups small shared calls: posting a share record through the base action's request, and
 * reporting the on-disk size of the app database and of the cache directory as readable strings.
 * It also wipes all tables through a short-lived helper.
 */
package com.zalvafen.video.dyyj.common;

import android.content.Context;
import android.text.format.Formatter;

import com.zalvafen.video.dyyj.action.BaseAction;
import com.zalvafen.video.dyyj.db.dao.DbOpenHelper;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.web.entity.ShareWebEntity;

import java.io.File;

/**
 * 通用请求:分享记录、数据库和缓存的大小、清除数据库
 */
public class CommonAction extends BaseAction {

	/** 上传一条分享记录(与upShareData同一地址) */
	public ResponseEntity shareInsert(ShareWebEntity shareWebEntity) {
		return request("http://api.media.example/pt/", shareWebEntity);
	}

	public String getDatabaseSize(Context context) {
		return Formatter.formatFileSize(context, context.getDatabasePath(DbOpenHelper.DB_NAME).length());
	}

	/** 缓存目录(图片缓存所在)的大小 */
	public String getCacheSize(Context context) {
		return Formatter.formatFileSize(context, size(context.getCacheDir()));
	}

	/**
	 * Works recursively. listFiles returns null for a plain file or an unreadable directory, and
	 * then that entry's own length is used. A directory adds up its children.
	 */
	private long size(File file) {
		File[] files = file.listFiles();
		if (files == null) {
			return file.length();
		}
		long size = 0;
		for (File f : files) {
			size += size(f);
		}
		return size;
	}

	/** 清空数据库中的搜索历史、播放历史和下载记录 */
	public void clearDB(Context context) {
		DbOpenHelper helper = new DbOpenHelper(context);
		helper.clearAll();
		helper.close();
	}
}
