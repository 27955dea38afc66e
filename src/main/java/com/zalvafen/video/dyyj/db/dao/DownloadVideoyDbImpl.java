/*
 * Reads and writes offline download records in the download table, always matched by video id. An
 * insert copies a download library DownFile into a row. The updates change the lengths, and
 * optionally the cover and the finish flag. getAll returns rows oldest first, and the application
 * turns them back into its download list at start-up.
 */
package com.zalvafen.video.dyyj.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import com.app.download.DownFile;
import com.app.download.DownFileState;
import com.zalvafen.video.dyyj.db.entity.DownloadVideoDbEntity;

import java.util.List;

/**
 * 离线下载记录
 */
public class DownloadVideoyDbImpl {
	private static final String TABLE = DbOpenHelper.tableName(DownloadVideoDbEntity.class);
	private DbOpenHelper helper;

	public DownloadVideoyDbImpl(Context context) {
		helper = new DbOpenHelper(context);
	}

	/**
	 * True when at least one row has this video id. addDownloadHistory does not check this, so
	 * calling it twice adds two rows for the same video.
	 */
	public boolean isExistDownload(int videoId) {
		return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE, "videoId=?",
				new String[] { String.valueOf(videoId) }) > 0;
	}

	public void addDownloadHistory(DownFile downFile) {
		ContentValues values = new ContentValues();
		values.put("videoId", downFile.getVideoId());
		values.put("title", downFile.getTitle());
		values.put("cover", downFile.getCover());
		values.put("downUrl", downFile.getDownUrl());
		values.put("totalLength", downFile.getTotalLength());
		values.put("downLength", downFile.getDownLength());
		// Only the completed state stores 1. Every other state stores 0.
		values.put("isFinish", downFile.getState() == DownFileState.downloadComplete ? 1 : 0);
		helper.getWritableDatabase().insert(TABLE, null, values);
	}

	public void updateDownload(long totalLength, long downLength, int videoId) {
		ContentValues values = new ContentValues();
		values.put("totalLength", totalLength);
		values.put("downLength", downLength);
		update(values, videoId);
	}

	/** 更新长度、封面和完成标记(1已完成) */
	public void updateDownload(long totalLength, long downLength, int videoId, String cover, int isFinish) {
		ContentValues values = new ContentValues();
		values.put("totalLength", totalLength);
		values.put("downLength", downLength);
		values.put("cover", cover);
		values.put("isFinish", isFinish);
		update(values, videoId);
	}

	private void update(ContentValues values, int videoId) {
		// Changes every row with this video id.
		helper.getWritableDatabase().update(TABLE, values, "videoId=?", new String[] { String.valueOf(videoId) });
	}

	public void delDownLoadHistory(int videoId) {
		helper.getWritableDatabase().delete(TABLE, "videoId=?", new String[] { String.valueOf(videoId) });
	}

	/** 全部下载记录,按加入的先后 */
	public List<DownloadVideoDbEntity> getAll() {
		// Ordered by the autoincrement _id, which is insertion order.
		return helper.query(DownloadVideoDbEntity.class, null, null, "_id");
	}
}
