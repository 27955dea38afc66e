/*
 * Loads an image from a URL through the shared bitmap loader and uses it as a video view's cover.
 * On success the bitmap becomes the video view's background. On failure a bundled loading image is
 * painted straight onto the surface through its holder.
 */
package com.zalvafen.video.dyyj.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import com.app.imageload.display.ImageLoader;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.zalvafen.video.dyyj.R;

import io.vov.vitamio.widget.VideoView;

/**
 * 给VideoView设置封面
 * 
 */
public class DrawCover {
	public void drawImg(final Context context, final SurfaceHolder holder,
			final VideoView surface_view, final ImageView imageView, String url) {
		ImageLoader
				.getBitmapUtils()
				.display(imageView,url, new BitmapLoadCallBack<View>() {

					// setBackground needs API level 16; the annotation silences the lint check for
					// older targets.
					@SuppressLint("NewApi")
					@Override
					public void onLoadCompleted(View container, String uri,
							Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						// Nothing is shown if any of the three views is missing.
						if (holder != null && surface_view != null
								&& imageView != null) {
							Log.i("onLoadCompleted", "yichi");
							Drawable drawable = new BitmapDrawable(bitmap);
							synchronized (drawable) {
								surface_view.setBackground(drawable);
							}
						}

					}

					@Override
					public void onLoadFailed(View container, String uri,
							Drawable drawable) {
						// lockCanvas returns null while the surface is not ready, and then nothing
						// is drawn.
						Canvas canvas = holder.lockCanvas();
						if (canvas == null) {
							return;
						}
						// The bitmap is drawn at the top-left corner at its own size, not scaled
						// to the surface.
						canvas.drawBitmap(
								BitmapFactory.decodeResource(
										context.getResources(),
										R.drawable.img_loading), 0, 0, null);
						// Posting releases the canvas lock and shows the drawn frame.
						holder.unlockCanvasAndPost(canvas);
					}
				});

	}
}
