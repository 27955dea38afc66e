/*
 * Loads an image file scaled to fit a target box: it first samples down by powers of two while
 * decoding, then resizes exactly.
 */
package com.app.common;

import java.io.File;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class AppImageUtil {

	/**
	 * 读取图片并按比例缩小到不超过toWidth x toHeight，读取失败返回null
	 */
	public static Bitmap scaleImg(File file, int toWidth, int toHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass reads the size without allocating pixels; a non-positive size means
		// the file could not be decoded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles the sample only while both halved sides still reach the target, so the decoded
		// image never drops below it; e.g. 4000x3000 into 800x600 stops at sample 4, giving
		// 1000x750.
		while (options.outWidth / (sample * 2) >= toWidth
				&& options.outHeight / (sample * 2) >= toHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (bitmap == null) {
			return null;
		}
		// The smaller ratio keeps the aspect ratio; continuing the example, 0.8 gives 800x600. A
		// scale of 1 or more returns the bitmap unscaled, never enlarged.
		float scale = Math.min((float) toWidth / bitmap.getWidth(),
				(float) toHeight / bitmap.getHeight());
		if (scale >= 1) {
			return bitmap;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
				Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		// createScaledBitmap can return the same object, which must then not be recycled.
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}
}
