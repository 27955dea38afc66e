/*
 * Registers a content provider under the media store authority, so code that resolves picked media
 * URIs reads rows from memory. Rows are kept in insertion order and their ids are their 1-based
 * positions. add builds a one-column row and returns the collection URI with that id. The
 * collection in a URI is ignored, so image and video rows share one list.
 */
package com.app.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store for tests: keeps inserted rows, answers queries for one row or all
 * rows (newest first), with the requested columns.
 */
public class FakeMediaStore extends ContentProvider {
	public final List<ContentValues> rows = new ArrayList<ContentValues>();

	public static FakeMediaStore install() {
		return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
	}

	/**
	 * The value is stored as a string, so a File is kept as its path.
	 */
	public Uri add(Uri collection, String column, Object value) {
		ContentValues values = new ContentValues();
		values.put(column, String.valueOf(value));
		return insert(collection, values);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		rows.add(new ContentValues(values));
		// The id is the row count after adding, so the first row gets 1 and the second gets 2.
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		MatrixCursor cursor = new MatrixCursor(projection);
		String last = uri.getLastPathSegment();
		for (int i = rows.size() - 1; i >= 0; i--) {
			// A numeric last segment selects only the row with that id; any other URI returns
			// every row. For example, a URI ending in 2 returns the second inserted row.
			if (last.matches("\\d+") && Integer.parseInt(last) != i + 1) {
				continue;
			}
			Object[] row = new Object[projection.length];
			for (int c = 0; c < projection.length; c++) {
				// _id is computed from the row's position. Other columns come from the stored
				// values, and columns that were never stored give null.
				row[c] = "_id".equals(projection[c]) ? Integer.valueOf(i + 1) : rows.get(i).get(projection[c]);
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
