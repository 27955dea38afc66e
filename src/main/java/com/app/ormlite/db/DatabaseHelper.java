/*
 * An abstract ORMLite open helper. Subclasses list their entity classes in getTables; onCreate
 * creates a table for each one, and onUpgrade drops them all and then runs onCreate again. Schema
 * errors are rethrown as RuntimeException because the overridden methods cannot throw
 * SQLException.
 */
package com.app.ormlite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite 数据库帮助类，子类在 getTables() 中列出要建的表
 */
public abstract class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	public DatabaseHelper(Context context, String databaseName, int databaseVersion) {
		// No custom cursor factory is used.
		super(context, databaseName, null, databaseVersion);
	}

	public abstract Class<?>[] getTables();

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> table : getTables()) {
				TableUtils.createTableIfNotExists(connectionSource, table);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 版本升级时删除旧表再重建
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			for (Class<?> table : getTables()) {
				// With ignoreErrors set to true, a table that does not exist does not stop the
				// loop. Every row in the listed tables is lost on any version change.
				TableUtils.dropTable(connectionSource, table, true);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		onCreate(database, connectionSource);
	}
}
