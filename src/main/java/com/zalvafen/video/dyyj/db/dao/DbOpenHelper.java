/*
 * Owns the app's SQLite database and maps annotated entity classes to tables by reflection.
 * onCreate builds one table for each class in TABLES from that class's @Column fields. toValues
 * turns an entity into values for an insert. query fills new entities from cursor rows. clearAll
 * empties every table. The DAO classes each create their own helper and mix these methods with
 * direct SQLite calls.
 */
package com.zalvafen.video.dyyj.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.db.annotation.Column;
import com.app.db.annotation.Id;
import com.app.db.annotation.Table;
import com.zalvafen.video.dyyj.db.entity.DownloadVideoDbEntity;
import com.zalvafen.video.dyyj.db.entity.PlayVideoDbEntity;
import com.zalvafen.video.dyyj.db.entity.SearchHistoryDbEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用数据库:每张表由实体类的@Table、@Column、@Id注解建成,实体与行之间按注解互相转换
 */
public class DbOpenHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "dyyj.db";
	private static final int DB_VERSION = 1;
	private static final Class<?>[] TABLES = { SearchHistoryDbEntity.class, PlayVideoDbEntity.class,
			DownloadVideoDbEntity.class };

	public DbOpenHelper(Context context) {
		// The application context keeps the helper from holding on to an activity.
		super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> cls : TABLES) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(cls)).append(" (");
			boolean first = true;
			for (Field field : cls.getDeclaredFields()) {
				Column column = field.getAnnotation(Column.class);
				if (column == null) {
					continue;
				}
				if (!first) {
					sql.append(", ");
				}
				first = false;
				sql.append(column.name());
				// The @Id field becomes an autoincrement integer key, String fields become TEXT,
				// and every other field becomes INTEGER. For example, the download entity gives
				// "_id INTEGER PRIMARY KEY AUTOINCREMENT, videoId INTEGER, title TEXT, ...".
				if (field.getAnnotation(Id.class) != null) {
					sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
				} else if (field.getType() == String.class) {
					sql.append(" TEXT");
				} else {
					sql.append(" INTEGER");
				}
			}
			db.execSQL(sql.append(")").toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static String tableName(Class<?> cls) {
		return cls.getAnnotation(Table.class).name();
	}

	/** 实体转成一行的值,自增主键不写 */
	public static ContentValues toValues(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : entity.getClass().getDeclaredFields()) {
				Column column = field.getAnnotation(Column.class);
				// The @Id column is left out so that SQLite assigns it.
				if (column == null || field.getAnnotation(Id.class) != null) {
					continue;
				}
				field.setAccessible(true);
				Object value = field.get(entity);
				if (value == null) {
					values.putNull(column.name());
				} else if (value instanceof String) {
					values.put(column.name(), (String) value);
				} else {
					// Non-string values are cast to Number and stored as long, so only numeric and
					// String fields are supported.
					values.put(column.name(), ((Number) value).longValue());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	/** 按条件查询,每行转成一个实体 */
	public <T> List<T> query(Class<T> cls, String selection, String[] selectionArgs, String orderBy) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = getReadableDatabase().query(tableName(cls), null, selection, selectionArgs, null, null, orderBy);
		try {
			while (cursor.moveToNext()) {
				// Each entity needs a no-argument constructor. Reflection and cursor errors are
				// rethrown as IllegalStateException.
				T entity = cls.newInstance();
				for (Field field : cls.getDeclaredFields()) {
					Column column = field.getAnnotation(Column.class);
					if (column == null) {
						continue;
					}
					int index = cursor.getColumnIndex(column.name());
					field.setAccessible(true);
					// String and long fields are read by their own getters. Every other type goes
					// through setInt.
					if (field.getType() == String.class) {
						field.set(entity, cursor.getString(index));
					} else if (field.getType() == long.class) {
						field.setLong(entity, cursor.getLong(index));
					} else {
						field.setInt(entity, cursor.getInt(index));
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/** 清空所有表 */
	public void clearAll() {
		SQLiteDatabase db = getWritableDatabase();
		for (Class<?> cls : TABLES) {
			db.delete(tableName(cls), null, null);
		}
	}
}
