/*
 * Holds the Uri and Bitmap of the latest picture, shows the Bitmap on an ImageView, and saves or
 * restores the pair through a small file. storeData writes the Uri with writeUTF followed by the
 * image as PNG, and loadData reads them back in the same order, so the two methods must change
 * together. Nothing is shown until updateDisplayIfNeeded is called.
 */
package com.app.media.photo.camera;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 最后一张照片的缩略图按钮：显示、保存到文件、从文件读回
 */
public class ThumbnailController {

	private final Resources mResources;
	private final ImageView mButton;
	private final ContentResolver mContentResolver;
	private Uri mUri;
	private Bitmap mThumb;

	public ThumbnailController(Resources resources, ImageView button, ContentResolver cr) {
		mResources = resources;
		mButton = button;
		mContentResolver = cr;
	}

	public void setData(Uri uri, Bitmap original) {
		mUri = uri;
		mThumb = original;
	}

	public Uri getUri() {
		return mUri;
	}

	/**
	 * 把uri和缩略图写到filePath，成功返回true
	 */
	public boolean storeData(String filePath) {
		// Both parts are required; if either is missing, nothing is written and false is returned.
		if (mUri == null || mThumb == null) {
			return false;
		}
		File file = new File(filePath);
		file.getParentFile().mkdirs();
		DataOutputStream d = null;
		try {
			d = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
			// writeUTF puts a two-byte length before the string, and readUTF in loadData uses it
			// to find where the PNG data begins.
			d.writeUTF(mUri.toString());
			mThumb.compress(Bitmap.CompressFormat.PNG, 100, d);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			closeSilently(d);
		}
	}

	/**
	 * 从storeData写的文件读回uri和缩略图，成功返回true
	 */
	public boolean loadData(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return false;
		}
		DataInputStream d = null;
		try {
			d = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
			Uri uri = Uri.parse(d.readUTF());
			// decodeStream returns null for data it cannot decode, so a damaged image still gives
			// true with a null thumbnail, which updateDisplayIfNeeded then shows as empty.
			Bitmap thumb = BitmapFactory.decodeStream(d);
			setData(uri, thumb);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			closeSilently(d);
		}
	}

	public void updateDisplayIfNeeded() {
		if (mUri == null || mThumb == null) {
			// If either part is missing the button is cleared rather than left showing an older
			// image.
			mButton.setImageDrawable(null);
		} else {
			mButton.setImageBitmap(mThumb);
		}
	}

	private static void closeSilently(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
