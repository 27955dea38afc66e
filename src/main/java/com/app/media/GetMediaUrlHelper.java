/*
 * Turns media Uris returned by the system into a file path, a duration in milliseconds or a
 * decoded Bitmap, and finds the newest video in the media store. Path lookups for content Uris and
 * the newest-video lookup both go through queryData, which reads the DATA column from the first
 * row of a query. Every method reports failure with a fallback value (null, 0 or an empty string)
 * instead of throwing, and prints the stack trace where it catches.
 */
package com.app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 由系统返回的uri取得媒体文件的路径、时长、图片
 */
public class GetMediaUrlHelper {

    /**
     * uri对应的本地文件路径：file uri取其路径，content uri查询其DATA列；取不到时返回null
     */
    public static String getPathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path, so no query is needed; any scheme other than file
        // or content yields null.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return queryData(context, uri, null);
        }
        return null;
    }

    /**
     * 媒体的时长(毫秒)，读取失败时返回0
     */
    public static long durationByUri(Uri uri, Context context) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration key holds a decimal string of milliseconds. A missing value gives 0,
            // and a non-numeric one throws NumberFormatException, which the RuntimeException catch
            // also turns into 0.
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                // Release runs on every path, including a failure in setDataSource. Errors from
                // release itself are ignored so they cannot replace the return value.
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 媒体库中最新加入的视频的路径，没有时返回""
     */
    public static String getLastVedioUrl(Context context) {
        // Sorting by DATE_ADDED descending puts the newest video in the first row, which is the
        // only row queryData reads.
        String path = queryData(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        return path == null ? "" : path;
    }

    /**
     * 由uri解码图片，失败时返回null
     */
    public static Bitmap decodeUriAsBitmap(Uri uri, Context context) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // decodeStream returns null for data it cannot decode; only a Uri that cannot be
            // opened reaches the catch below.
            return BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Projects only the DATA column and returns it from the first row. An empty result, a null
     * cursor or a failing query (including a missing DATA column) all give null, and the cursor is
     * closed on every path.
     */
    private static String queryData(Context context, Uri uri, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
