/*
 * Reads and writes DownFile rows through an ORMLite DAO obtained from the shared DbHelper. Lookups
 * and deletes match on the downUrl column. The writing methods are synchronized on this instance.
 * Every method catches SQLException, prints it and returns null or -1.
 */
package com.app.download;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class DownFileDao {
	public Context mContext = null;
	private Dao<DownFile, Integer> cacheDao;

	public DownFileDao(Context context) {
		this.mContext = context;
		try {
			DbHelper dbHelper = DbHelper.getHelper(context);
			cacheDao = dbHelper.getDao(DownFile.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public DownFile getDownFile(String downUrl) {
		DownFile mDownFile=null;
		QueryBuilder<DownFile, Integer> queryBuilder = cacheDao.queryBuilder();

		try {
			queryBuilder.where().eq("downUrl", downUrl);
			// Returns the first matching row, or null when no row has this URL.
			mDownFile=queryBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return mDownFile;
	}

	public synchronized long save(DownFile cache) {
		long result = -1;
		try {
			// ORMLite returns the number of rows inserted; -1 is kept only when an exception was
			// caught.
			result = cacheDao.create(cache);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	public synchronized long updateFile(DownFile mDownFile) {
		long result = -1;
		try {
			result = cacheDao.update(mDownFile);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	

	public synchronized long delete(String downUrl) {
		long result = -1;
		DeleteBuilder<DownFile, Integer> deleteBuilder = cacheDao.deleteBuilder();
		try {
			deleteBuilder.where().eq("downUrl", downUrl);
			// The result is the number of rows removed, which is 0 when no row matched.
			result = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
}
