/*
 * Rotates a decoded photo upright using the orientation tag in its file's EXIF data.
 */
package com.app.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 按照照片EXIF中记录的方向旋转bitmap
 */
public class BitmapRotateUtil {

	/**
	 * 读取图片的旋转角度
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotations are mapped; mirrored orientations, a missing tag or an
			// unreadable file give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 检查图片的角度，需要时旋转成正的方向
	 *
	 * @param filePath 图片文件(读取EXIF)
	 * @param bitmap   由该文件解码出的bitmap
	 * @return 旋转后的bitmap，不需要旋转时返回原bitmap
	 */
	public static Bitmap checkBitmapAngleToAdjust(String filePath, Bitmap bitmap) {
		int degree = readPictureDegree(filePath);
		// EXIF is read before the null check, so a null bitmap still costs a file read and is
		// returned as null.
		if (degree == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		// E.g. 90 degrees turns a 4000x3000 bitmap into 3000x4000.
		matrix.postRotate(degree);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
				matrix, true);
		// createBitmap may return the source itself, which must then be kept; otherwise the source
		// is recycled and callers must stop using it.
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}
}
