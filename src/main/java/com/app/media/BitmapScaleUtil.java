package com.app.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Display;

import com.app.common.AppFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapScaleUtil {

	/**
	 * 缩放图片
	 *
	 * @param context
	 * @param path
	 * @return
	 */
	public static Bitmap scaleBitmapToScreenSize(Context context, String path) {
		// The context must be an Activity; any other Context fails this cast. The screen size
		// becomes the bounding box for the decode.
		Display display = ((Activity)context).getWindow().getWindowManager()
				.getDefaultDisplay();
		int lastWidth = display.getWidth();
		int lastHeight = display.getHeight();
		Bitmap bitmap = null;
		FileInputStream fis = null;
		boolean needClose = false ;
		try {
			if (!TextUtils.isEmpty(path)) {

				// 初始化检查bitmap长和宽
				BitmapFactory.Options options = new BitmapFactory.Options();
				// This pass only fills outWidth and outHeight and allocates no pixels, so an
				// oversized file can be measured without running out of memory.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);

				int bmpWidth = options.outWidth;
				int bmpHeight = options.outHeight;

				// Each ratio is rounded up and the larger one wins, so both sides fit. For
				// example, a 2000x3000 file on a 720x1280 screen gives 3 for both sides, so
				// inSampleSize is 3. An unreadable file leaves negative sizes, the ratios come out
				// as 0 and no sampling is set.
				int heightScale = (int) Math.ceil((float) bmpHeight
						/ (float) lastHeight);
				int widthScale = (int) Math.ceil((float) bmpWidth
						/ (float) lastWidth);

				if (heightScale > 1 || widthScale > 1) {
					if (heightScale > widthScale) {
						options.inSampleSize = heightScale;
					} else {
						options.inSampleSize = widthScale;
					}
				}

				// This must be reset before the real decode, or decodeFile measures again and
				// returns no bitmap.
				options.inJustDecodeBounds = false;
				// Yields null for an empty path, an undecodable file or an OutOfMemoryError, which
				// is swallowed above.
				bitmap = BitmapFactory.decodeFile(path, options);
			}
		} catch (java.lang.OutOfMemoryError e) {
		} finally {
			if (needClose) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}

		return bitmap;
	}

	/**
	 * 缩放图片
	 *
	 * @param path
	 * @return
	 */
	public static Bitmap scaleBitmap(Context context,String path,int maxWidth,int maxHeight) {
		// Same steps as scaleBitmapToScreenSize, with caller-given bounds; both must be positive.
		int lastWidth = maxWidth;
		int lastHeight = maxHeight;
		Bitmap bitmap = null;
		FileInputStream fis = null;
		boolean needClose = false;
		try {
			if (!TextUtils.isEmpty(path)) {

				// 初始化检查bitmap长和宽
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);

				int bmpWidth = options.outWidth;
				int bmpHeight = options.outHeight;
				int widthScale = 0;
				int heightScale = 0;

				heightScale = (int) Math.ceil((float) bmpHeight
						/ (float) lastHeight);
				widthScale = (int) Math.ceil((float) bmpWidth
						/ (float) lastWidth);

				if (heightScale > 1 || widthScale > 1) {
					if (heightScale > widthScale) {
						options.inSampleSize = heightScale;
					} else {
						options.inSampleSize = widthScale;
					}
				}

				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(path, options);
			}
		} catch (java.lang.OutOfMemoryError e) {
		} finally {
			if (needClose) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}

		return bitmap;
	}

	/**
	 * Starts from the shorter side's ratio, then grows until the pixel count is at most twice
	 * reqWidth*reqHeight. For 4000x3000 into 800x600, 3000/600 gives 5, and 12,000,000/25 =
	 * 480,000 is under the 960,000 cap, so 5 stays. Returns 1 when the image already fits.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
			final float totalPixels = width * height;

			final float totalReqPixelsCap = reqWidth * reqHeight * 2;

			// Grow the sample size until the decoded pixel count is at most twice the requested one
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}


	/**
	 * 根据Bitmap按照指定大小缩放
	 *
	 * @param bitmap
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap zoomBitmapBySize(Bitmap bitmap, int width, int height) {
		// Each side is scaled on its own, so the aspect ratio is not kept: 400x300 to 200x200
		// scales by 0.5 and about 0.667. The source is recycled once the copy is made; when the
		// platform hands back the source itself (same size, immutable), it is kept. Any
		// exception, including a null bitmap, yields null.
		Bitmap bitmapzoom = null;
		// 获得图片的宽高
		try {
			int lastWidth = width;
			int lastHeight = height;

			int bmpWidth = bitmap.getWidth();
			int bmpHeight = bitmap.getHeight();

			// 计算缩放比例
			float scaleWidth = ((float) lastWidth) / bmpWidth;
			float scaleHeight = ((float) lastHeight) / bmpHeight;

			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();

			matrix.postScale(scaleWidth, scaleHeight);

			bitmapzoom = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth,
					bmpHeight, matrix, true);
			if (bitmapzoom != bitmap) {
				bitmap.recycle();
			}
			System.gc();
		} catch (Exception e) {
		}
		return bitmapzoom;
	}

	/**
	 * Writes photo as PNG next to filePath, as the name before the last dot plus "_temp" plus the
	 * suffix. PNG is lossless, so quality has no effect. Returns null when photo is null,
	 * filePath does not exist or the temp file cannot be written. filePath must contain a dot, or
	 * substring throws.
	 */
	public static MediaEntity resetBitmapQuality(Bitmap photo, String filePath,
			int quality) {

		if (photo == null) {
			return null;
		}
		String saveString = "";
		MediaEntity mediaEntity = null;
		File saveFile = null;
		FileOutputStream fos = null;
		try {
			saveFile = new File(filePath);
			if (saveFile.exists()) {
				mediaEntity = new MediaEntity();

				String saveTempPath = "";
				String saveTempName = "";
				saveString = filePath.substring(0, filePath.lastIndexOf("."));
				saveTempName = saveString + "_temp"
						+ AppFileUtil.getFileSuffix(filePath);
				saveTempPath = saveTempName;
				File saveTempFile = new File(saveTempName);
				fos = new FileOutputStream(saveTempFile);

				Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

				if (photo.compress(format, quality, fos)) {
					fos.flush();
					fos.close();
				}
				// Frees the source before decoding the temp file, so two full bitmaps are not held
				// at once.
				if (!photo.isRecycled()) {
					photo.recycle();
					photo = null;
					System.gc();
				}
				photo = BitmapFactory.decodeFile(saveTempName);

				mediaEntity.setBitmap(photo);
				mediaEntity.setMediaPath(saveTempPath);
			}
		} catch (IOException e) {
			mediaEntity = null;
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return mediaEntity;
	}

	/**
	 * Re-encodes as JPEG at quality 0 to 100 into the same "_temp" name, leaving the original file
	 * as it is. Returns "" when the file is missing or cannot be decoded, or the temp file cannot be
	 * written.
	 */
	public static String resetBitmapQuality(String filePath, int quality) {

		String saveString = "";
		File saveFile = null;
		FileOutputStream fos = null;
		String saveTempName = "";
		try {
			saveFile = new File(filePath);
			if (saveFile.exists()) {
				Bitmap photo = BitmapFactory.decodeFile(filePath);
				if (photo != null) {
					photo = BitmapRotateUtil.checkBitmapAngleToAdjust(filePath, photo);

					saveString = filePath
							.substring(0, filePath.lastIndexOf("."));
					saveTempName = saveString + "_temp"
							+ AppFileUtil.getFileSuffix(filePath);
					File saveTempFile = new File(saveTempName);
					fos = new FileOutputStream(saveTempFile);
					Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
					if (photo.compress(format, quality, fos)) {
						fos.flush();
					} else {
						saveTempName = "";
					}
					if (!photo.isRecycled()) {
						photo.recycle();
						photo = null;
						System.gc();
					}
				}

			}
		} catch (IOException e) {
			saveTempName = "";
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return saveTempName;
	}

	public static Bitmap roundCorners(Bitmap bitmap, float radius) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);

		Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius,
				paint);

		// DST_IN keeps the drawn image only where the mask is opaque, so the image must be drawn
		// first and the mask second.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(result);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.drawBitmap(mask, 0, 0, paint);
		bitmap.recycle();
		mask.recycle();
		return result;
	}
}
