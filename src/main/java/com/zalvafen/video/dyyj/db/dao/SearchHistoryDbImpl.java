/*
 * Stores search text, matched by the exact text. It can add, check, delete one entry or all of
 * them, and list them newest first.
 */
package com.zalvafen.video.dyyj.db.dao;

import android.content.Context;
import android.database.DatabaseUtils;

import com.zalvafen.video.dyyj.db.entity.SearchHistoryDbEntity;

import java.util.List;

/**
 * 搜索历史
 */
public class SearchHistoryDbImpl {
	private static final String TABLE = DbOpenHelper.tableName(SearchHistoryDbEntity.class);
	private DbOpenHelper helper;

	public SearchHistoryDbImpl(Context context) {
		helper = new DbOpenHelper(context);
	}

	public boolean isExistSearchHistory(String searchText) {
		// An exact, case-sensitive match on the whole text.
		return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE, "searchText=?",
				new String[] { searchText }) > 0;
	}

	public void addSearchHistory(SearchHistoryDbEntity entity) {
		helper.getWritableDatabase().insert(TABLE, null, DbOpenHelper.toValues(entity));
	}

	/** 全部搜索历史,最近的在前 */
	public List<SearchHistoryDbEntity> getAll() {
		return helper.query(SearchHistoryDbEntity.class, null, null, "_id DESC");
	}

	/** 删除一条搜索历史 */
	public boolean delSearchHistory(String searchText) {
		// Deletes every row with this text and reports whether any existed.
		return helper.getWritableDatabase().delete(TABLE, "searchText=?", new String[] { searchText }) > 0;
	}

	/** 清空搜索历史 */
	public void delSearchHistory() {
		// With no where clause, every row is removed.
		helper.getWritableDatabase().delete(TABLE, null, null);
	}
}
