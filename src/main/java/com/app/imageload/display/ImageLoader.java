/*
 * Loads network images for ImageViews. display records the URL each view last asked for, a
 * three-thread pool downloads into a per-URL disk cache file and decodes it, and the main-thread
 * handler sets the bitmap only if the view still wants that URL. A static BitmapUtils is kept for
 * callers that load images themselves, and each new ImageLoader replaces it.
 */
package com.app.imageload.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.solvatix.net.util.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：后台线程下载，存入磁盘缓存(缓存目录下的imageload)，解码后在主线程显示
 */
public class ImageLoader
{
	/**
	 * Static but set by the constructor, so it is null until the first ImageLoader exists and
	 * later holds the newest one's instance.
	 */
	private static BitmapUtils bitmapUtils;

	/**
	 * At most three downloads run at once; further requests wait in the queue.
	 */
	private final ExecutorService pool = Executors.newFixedThreadPool(3);

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final File cacheDir;

	// 列表中的ImageView会被复用，只显示它最后一次请求的图片；不占用View的tag
	private final Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();

	public ImageLoader(Context context)
	{
		cacheDir = new File(context.getCacheDir(), "imageload");
		bitmapUtils = new BitmapUtils(context);
	}

	/**
	 * xUtils的图片工具，需要自己处理加载结果时使用
	 */
	public static BitmapUtils getBitmapUtils()
	{
		return bitmapUtils;
	}

	public void display(ImageView imageView, String url)
	{
		display(imageView, url, 0);
	}

	/**
	 * 先显示占位图(0为不设)，加载成功后显示网络图片；失败时保留占位图
	 */
	public void display(final ImageView imageView, final String url, int placeholder)
	{
		if (placeholder != 0)
		{
			imageView.setImageResource(placeholder);
		}
		// Recorded even for an empty url, so a recycled view stops accepting an older pending
		// image; the map is read on the main thread, so display must be called there too.
		requests.put(imageView, url);
		if (url == null || url.length() == 0)
		{
			return;
		}
		pool.execute(new Runnable()
		{
			@Override
			public void run()
			{
				final Bitmap bitmap = load(url);
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// Drops results for views that were reused for another URL since the
						// request.
						if (bitmap != null && url.equals(requests.get(imageView)))
						{
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String url)
	{
		try
		{
			// The file name is the MD5 of the url, so each url maps to one cache file.
			File file = new File(cacheDir, MD5.encryptMD5(url));
			if (!file.exists())
			{
				cacheDir.mkdirs();
				// The download goes into a .tmp file that is renamed only after a full copy, so
				// partial data never sits under the cache name.
				File tmp = new File(cacheDir, file.getName() + ".tmp");
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(tmp);
				try
				{
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1)
					{
						out.write(buf, 0, n);
					}
				}
				finally
				{
					out.close();
					in.close();
					conn.disconnect();
				}
				tmp.renameTo(file);
			}
			// There is no memory cache: each display decodes the file again at full size.
			return BitmapFactory.decodeFile(file.getPath());
		}
		catch (Exception e)
		{
			// Any network or file failure gives null, and the placeholder stays.
			return null;
		}
	}

	/**
	 * 清空磁盘缓存
	 */
	public void clearDiskCache()
	{
		File[] files = cacheDir.listFiles();
		if (files != null)
		{
			for (File f : files)
			{
				f.delete();
			}
		}
	}
}
