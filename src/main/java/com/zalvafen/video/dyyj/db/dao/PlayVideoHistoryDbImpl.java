/*
 * Keeps the local play history, matched by video id. Rows are added from an annotated entity
 * through toValues, the last play time can be updated, and getAll lists rows newest first by _id.
 */
package com.zalvafen.video.dyyj.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import com.zalvafen.video.dyyj.db.entity.PlayVideoDbEntity;

import java.util.List;

/**
 * 本地播放历史
 */
public class PlayVideoHistoryDbImpl {
	private static final String TABLE = DbOpenHelper.tableName(PlayVideoDbEntity.class);
	private DbOpenHelper helper;

	public PlayVideoHistoryDbImpl(Context context) {
		helper = new DbOpenHelper(context);
	}

	public void addPlayHistory(PlayVideoDbEntity entity) {
		// Does not check for an existing row. isExistPlayHistory does that separately.
		helper.getWritableDatabase().insert(TABLE, null, DbOpenHelper.toValues(entity));
	}

	public boolean isExistPlayHistory(int videoId) {
		return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE, "videoId=?",
				new String[] { String.valueOf(videoId) }) > 0;
	}

	/** 更新上次播放到的时间 */
	public void updatePlayHistory(String playTime, int videoId) {
		ContentValues values = new ContentValues();
		values.put("playTime", playTime);
		helper.getWritableDatabase().update(TABLE, values, "videoId=?", new String[] { String.valueOf(videoId) });
	}

	public boolean delPlayHistory(int videoId) {
		// True only when at least one row was deleted.
		return helper.getWritableDatabase().delete(TABLE, "videoId=?", new String[] { String.valueOf(videoId) }) > 0;
	}

	/** 全部播放历史,最近的在前 */
	public List<PlayVideoDbEntity> getAll() {
		return helper.query(PlayVideoDbEntity.class, null, null, "_id DESC");
	}
}
