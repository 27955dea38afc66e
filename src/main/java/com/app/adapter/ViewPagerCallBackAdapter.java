/*
 * Pager adapter with no data of its own: setCount fixes the page count, and the listener builds
 * each page's view on demand. That view is added to the container and also serves as the page key.
 * Both must be set before the pager uses the adapter, since instantiateItem calls the listener
 * without a null check.
 */
package com.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager适配器，页面由回调按位置创建
 */
public class ViewPagerCallBackAdapter extends PagerAdapter {

	private int count;
	private IPageViewListener pageViewListener;

	public void setCount(int count) {
		this.count = count;
	}

	public void setPageViewListener(IPageViewListener pageViewListener) {
		this.pageViewListener = pageViewListener;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by their own view, so the object returned from instantiateItem must be
		// that view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = pageViewListener.instantiateItem(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public interface IPageViewListener {
		View instantiateItem(int position);
	}
}
