/*
 * PagerAdapter that builds one page per item from img_list_item. Each page's image path comes from
 * AppReflectUtil using fieldKey, so setFieldKey must be called before pages are instantiated. The
 * path is used to tag the placeholder and image views and is passed to
 * ILifecycleListener.loadImage. Taps on the PhotoView go to TouchImageViewListener.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds every page.
 */
package com.app.view.imglist.ui;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.app.common.AppReflectUtil;
import com.app.frame.R;
import com.app.view.photoview.PhotoView;
import com.app.view.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class ImgListAdapter<T> extends PagerAdapter {
	/**
	 * Suffixes appended to the image path to tag the placeholder and image views.
	 * BaseImgListActivity.showImage looks views up by these tags.
	 */
	public static final String DEFAULT_KEY = "_default";
	public static final String IMAGE_KEY = "_img";
	// 数据集合
	private List<T> alObjects = new ArrayList<T>();
	// 布局加载器
	private LayoutInflater layoutInflater;
	// 监听接口
	private TouchImageViewListener touchImageViewListener;
	// 生命周期接口
	private ILifecycleListener lifecycleListener;
	//要显示的key
	private String fieldKey;

	@SuppressWarnings("static-access")
	public ImgListAdapter(Context context) {
		layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 设置数据
	 * 
	 * @param alData
	 */
	public void setData(List<T> alData) {
		// Appends to the existing items rather than replacing them.
		alObjects.addAll(alData);
		notifyDataSetChanged();
	}

	public T getItem(int position) {
		return this.alObjects.get(position);
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page key object is the inflated page view itself.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		// Inflated with no parent and then added to the pager by hand, so no layout params come
		// from the pager at inflation.
		View v = layoutInflater.inflate(R.layout.img_list_item, null);
		PhotoView ivPicBrowser = (PhotoView) v.findViewById(R.id.ivPicBrowser);
		ivPicBrowser.setOnViewTapListener(this.onViewTapListener);
		ImageView ivDefaultImg = (ImageView) v.findViewById(R.id.ivDefaultImg);
		((ViewPager) collection).addView(v);
		T object = alObjects.get(position);
		String imagePath = AppReflectUtil.invokeFieldGetMethod(object, fieldKey);

		// The same path yields tags such as path + "_default" and path + "_img".
		ivDefaultImg.setTag(imagePath + DEFAULT_KEY);
		ivPicBrowser.setTag(imagePath + IMAGE_KEY);
		// Loading is delegated; without a listener, no load is requested.
		if (null != lifecycleListener) {
			lifecycleListener.loadImage(imagePath, ivPicBrowser);
		}
		return v;
	}

	/**
	 * Forwards PhotoView taps to the activity, which toggles the bars.
	 */
	PhotoViewAttacher.OnViewTapListener onViewTapListener = new PhotoViewAttacher.OnViewTapListener() {
		@Override
		public void onViewTap(View view, float x, float y) {
			if (null != touchImageViewListener) {
				touchImageViewListener.onTouchLisener();
			}
		}
	};

	@Override
	public void destroyItem(View vg, int position, Object view) {
		((ViewPager) vg).removeView((View) view);
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getItemPosition(Object object) {
		// Marks every page as changed, so notifyDataSetChanged destroys and re-instantiates all
		// pages.
		return PagerAdapter.POSITION_NONE;
	}

	public interface TouchImageViewListener {
		public void onTouchLisener();
	}

	/**
	 * Reads each item's image path with fieldKey, skips null or empty paths, and passes the rest
	 * to cycleBitmap.
	 */
	public void recycleAdapterBitmap() {
		int limit = alObjects.size();
		for (int index = 0; index < limit; index++) {
			T object = alObjects.get(index);
			String imagePath = AppReflectUtil.invokeFieldGetMethod(object, fieldKey);
			if (!TextUtils.isEmpty(imagePath)) {
				if (null != lifecycleListener) {
					lifecycleListener.cycleBitmap(imagePath);
				}
			}
		}
	}

	/**
	 * Handles a single path; exceptions thrown by the listener are swallowed.
	 */
	public void recycleAdapterBitmap(String recycleImagePath) {
		try {
			if (!TextUtils.isEmpty(recycleImagePath)) {
				if (null != lifecycleListener) {
					lifecycleListener.cycleBitmap(recycleImagePath);
				}
			}
		} catch (Exception e) {
		}
	}

	public void setTouchImageViewListener(TouchImageViewListener touchImageViewListener) {
		this.touchImageViewListener = touchImageViewListener;
	}

	public interface ILifecycleListener {

		/**
		 * 加载图片
		 */
		public abstract void loadImage(String imageUrl, ImageView imageView);

		/**
		 * 清理图片
		 */
		public abstract void cycleBitmap(String imageUrl);
	}

	public void setLifecycleListener(ILifecycleListener lifecycleListener) {
		this.lifecycleListener = lifecycleListener;
	}

	/**
	 * Sets the name of the item field holding the image path, as taken from ImgFieldHelper's map.
	 */
	public void setFieldKey(String fieldKey) {
		this.fieldKey = fieldKey;
	}

	public String getFieldKey() {
		return fieldKey;
	}
	
}
