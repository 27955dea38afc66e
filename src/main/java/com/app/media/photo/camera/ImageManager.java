/*
 * Saves camera pictures to disk, registers them in the external images table of the media store,
 * and reads back the pictures of one bucket as an IImageList. addImage writes the file first and
 * inserts the media row only if the write succeeded, recording the rotation it found.
 * makeImageList wraps a query cursor in CursorImageList, whose rows become CursorImage objects
 * that give a content Uri, the date taken and a downsampled thumbnail. Callers close the list to
 * release the cursor.
 */
package com.app.media.photo.camera;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.util.Log;
import android.view.OrientationEventListener;

import com.app.media.BitmapRotateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相机照片的存储：写文件并加入系统媒体库，查询相机目录下的照片
 */
public class ImageManager {
	private static final String TAG = "ImageManager";

	private static final Uri STORAGE_URI = Images.Media.EXTERNAL_CONTENT_URI;

	/**
	 * 相机照片的目录
	 */
	public static final String CAMERA_IMAGE_BUCKET_NAME = Environment.getExternalStorageDirectory().toString()
			+ "/DCIM/Camera";
	/**
	 * 媒体库中该目录的bucket_id：目录路径小写后的hashCode
	 */
	public static final String CAMERA_IMAGE_BUCKET_ID = getBucketId(CAMERA_IMAGE_BUCKET_NAME);

	public static final int INCLUDE_IMAGES = 1;
	public static final int SORT_ASCENDING = 1;

	public static enum DataLocation {
		EXTERNAL
	}

	public static String getBucketId(String path) {
		// Depends only on the path text, so paths that differ only in letter case give the same
		// id. The id is the decimal string of an int and may be negative.
		return String.valueOf(path.toLowerCase().hashCode());
	}

	/**
	 * 把jpegData(或source压成的JPEG)写到directory/filename，加入媒体库；degree[0]得到照片的旋转角度
	 *
	 * @return 媒体库中的uri，写文件失败时为null
	 */
	public static Uri addImage(ContentResolver cr, String title, long dateTaken, Location location,
			String directory, String filename, Bitmap source, byte[] jpegData, int[] degree) {
		String filePath = directory + "/" + filename;
		FileOutputStream outputStream = null;
		try {
			File dir = new File(directory);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The directory and filename are joined the same way as in filePath, so the DATA
			// column points at the file written here.
			outputStream = new FileOutputStream(new File(directory, filename));
			if (source != null) {
				source.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
				// The Bitmap's pixels are stored as they are, at JPEG quality 75, so the recorded
				// rotation is 0.
				degree[0] = 0;
			} else {
				outputStream.write(jpegData);
				// The stream is closed and set to null before the degree is read, so the whole
				// file is on disk when its EXIF data is read and the finally block does not close
				// it again.
				outputStream.close();
				outputStream = null;
				degree[0] = BitmapRotateUtil.readPictureDegree(filePath);
			}
		} catch (IOException ex) {
			Log.w(TAG, ex);
			return null;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
		}

		// degree needs at least one slot. It is an output, so the caller gets the same rotation
		// that goes into ORIENTATION.
		ContentValues values = new ContentValues(7);
		values.put(Images.Media.TITLE, title);
		values.put(Images.Media.DISPLAY_NAME, filename);
		values.put(Images.Media.DATE_TAKEN, dateTaken);
		values.put(Images.Media.MIME_TYPE, "image/jpeg");
		values.put(Images.Media.ORIENTATION, degree[0]);
		values.put(Images.Media.DATA, filePath);
		if (location != null) {
			values.put(Images.Media.LATITUDE, location.getLatitude());
			values.put(Images.Media.LONGITUDE, location.getLongitude());
		}
		return cr.insert(STORAGE_URI, values);
	}

	/**
	 * 把方向角度取整到0、90、180、270，未知方向按0
	 */
	public static int roundOrientation(int orientationInput) {
		int orientation = orientationInput;
		if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
			orientation = 0;
		}
		// Example: 100 gives 90, 200 gives 180, and 330 gives 0 because the last branch covers 315
		// to 359. A negative input other than ORIENTATION_UNKNOWN stays negative after % and so
		// rounds to 0.
		orientation = orientation % 360;
		if (orientation < 45) {
			return 0;
		} else if (orientation < 135) {
			return 90;
		} else if (orientation < 225) {
			return 180;
		} else if (orientation < 315) {
			return 270;
		}
		return 0;
	}

	/**
	 * 保存最后一张照片缩略图的文件
	 */
	public static String getLastImageThumbPath() {
		return Environment.getExternalStorageDirectory().toString() + "/DCIM/.thumbnails/image_last_thumb";
	}

	/**
	 * 建立 DCIM/100ANDROID 目录，使 OSX 能按相机目录识别存储卡
	 */
	public static void ensureOSXCompatibleFolder() {
		File nnnAAAAA = new File(Environment.getExternalStorageDirectory().toString() + "/DCIM/100ANDROID");
		// mkdirs is tried only when the folder is missing, and a failure is logged, not thrown.
		if (!nnnAAAAA.exists() && !nnnAAAAA.mkdirs()) {
			Log.e(TAG, "create NNNAAAAA file: " + nnnAAAAA.getPath() + " failed");
		}
	}

	/**
	 * 媒体库中bucketId目录下的照片，按拍摄时间排序(sort为SORT_ASCENDING时升序)
	 */
	public static IImageList makeImageList(ContentResolver cr, DataLocation location, int inclusion, int sort,
			String bucketId) {
		Cursor cursor = null;
		// Without INCLUDE_IMAGES, or when the query throws, cursor stays null and the returned
		// list is empty. The location argument is not read.
		if ((inclusion & INCLUDE_IMAGES) != 0) {
			try {
				// The projection order _ID, DATE_TAKEN, DATA must match the indexes 0, 1 and 2
				// read in getImageAt.
				cursor = cr.query(STORAGE_URI,
						new String[] { Images.Media._ID, Images.Media.DATE_TAKEN, Images.Media.DATA },
						Images.Media.BUCKET_ID + " = ?", new String[] { bucketId },
						Images.Media.DATE_TAKEN + (sort == SORT_ASCENDING ? " ASC" : " DESC"));
			} catch (RuntimeException e) {
				Log.w(TAG, e);
			}
		}
		return new CursorImageList(cursor);
	}

	/**
	 * Reads rows on demand from one cursor. Each getImageAt call repositions that shared cursor,
	 * and close releases it.
	 */
	private static class CursorImageList implements IImageList {
		private final Cursor mCursor;

		CursorImageList(Cursor cursor) {
			mCursor = cursor;
		}

		public int getCount() {
			return mCursor == null ? 0 : mCursor.getCount();
		}

		public IImage getImageAt(int i) {
			// An out-of-range index, or any index on an empty or null cursor, returns null instead
			// of throwing.
			if (mCursor == null || !mCursor.moveToPosition(i)) {
				return null;
			}
			return new CursorImage(mCursor.getLong(0), mCursor.getLong(1), mCursor.getString(2));
		}

		public void close() {
			if (mCursor != null) {
				mCursor.close();
			}
		}
	}

	private static class CursorImage implements IImage {
		private final long mId;
		private final long mDateTaken;
		private final String mPath;

		CursorImage(long id, long dateTaken, String path) {
			mId = id;
			mDateTaken = dateTaken;
			mPath = path;
		}

		public Uri fullSizeImageUri() {
			return ContentUris.withAppendedId(STORAGE_URI, mId);
		}

		public long getDateTaken() {
			return mDateTaken;
		}

		/**
		 * 约MINI_THUMB_TARGET_SIZE大小的缩略图，文件读不出时为null
		 */
		public Bitmap miniThumbBitmap() {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the size. The sample size is the short side divided by the
			// target, rounded down: a short side 3.5 times the target gives 3. A side at or below
			// the target, or an unreadable file (sizes -1), gives 1.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(mPath, options);
			int side = Math.min(options.outWidth, options.outHeight);
			options.inSampleSize = side > MINI_THUMB_TARGET_SIZE ? side / MINI_THUMB_TARGET_SIZE : 1;
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(mPath, options);
		}
	}
}
