/*
 * Supplies ad pages to a ViewPager from a list of items of any type. Each page inflates its
 * layout, reads an image path from its item by reflection using fieldKey, and passes image loading
 * and button clicks to an IAdvertListener. getItemPosition returns POSITION_NONE, so pages are
 * rebuilt whenever the data changes.
 */
package com.app.fragment.advert;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.app.common.AppReflectUtil;
import com.app.frame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义图片列表Adapter<br>
 * 
 * @param <T>
 */
public class AdvertImgListAdapter<T> extends PagerAdapter {

	/**
	 * 字段匹配
	 */
	/** 字段类型 - 图片 */
	public static final String				IMAGE_KEY					= "_img";
	/** 默认匹配 */
	public static final String				DEFAULT_KEY					= "_default";

	/**
	 * Only grows, through setData; nothing here removes items.
	 */
	private List<T>							alObjects					= new ArrayList<T>();

	/**
	 * A field name passed to AppReflectUtil. It is read each time a page is built, so set it
	 * before the pager creates pages.
	 */
	private String							fieldKey;

	private LayoutInflater					layoutInflater;
	private IAdvertListener					advertListener;

	public AdvertImgListAdapter(Context context) {
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 添加数据 - 此方法会在原有的数据之后继续添加
	 * 
	 * @param alData
	 */
	public void setData(List<T> alData) {
		// Appends, so passing the same list twice shows each item twice.
		alObjects.addAll(alData);
		notifyDataSetChanged();
	}

	public T getItem(int position) {
		return alObjects.get(position);
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		// Inflated without a parent and then added to the pager by hand, because the pager owns
		// the page views.
		View view = layoutInflater.inflate(R.layout.advert_page_item_layout, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.ivNewsImg);
		ImageButton ibtnClick = (ImageButton) view.findViewById(R.id.ibtnClick);
		((ViewPager) collection).addView(view);

		String imagePath = AppReflectUtil.invokeFieldGetMethod(alObjects.get(position), fieldKey);
		// Without a listener the path is still read, but no image is loaded.
		if (advertListener != null)
			advertListener.loadImage(imagePath, imageView);

		// Each page's button keeps the item for that page, so clicks report the right item even
		// after paging.
		ibtnClick.setOnClickListener(new OnItemClickListener(alObjects.get(position)));
		return view;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough.
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public void startUpdate(View arg0) {
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager drop and recreate every page after
		// notifyDataSetChanged, so appended data refreshes the pages already shown.
		return POSITION_NONE;
	}

	public void setFieldKey(String fieldKey) {
		this.fieldKey = fieldKey;
	}

	public String getFieldKey() {
		return fieldKey;
	}

	public void setAdvertListener(IAdvertListener advertListener) {
		this.advertListener = advertListener;
	}

	public class OnItemClickListener implements View.OnClickListener {

		private T object;

		public OnItemClickListener(T object) {
			this.object = object;
		}

		@Override
		public void onClick(View v) {
			// Uses the adapter's listener as it is at click time, not as it was when the page was
			// built.
			advertListener.onClickItem(object);
		}
	}

	public interface IAdvertListener {
		void loadImage(String url, ImageView imageView);

		void onClickItem(Object advert);

		/**
		 * The adapter never calls this; BaseAdvertFragment calls it when the selected page
		 * changes.
		 */
		void setSliding(int position, String newsTitle);
	}
}
