/*
 * Pager adapter whose fragments and titles come from an IPageListener and whose page count is set
 * explicitly through setCount. getItemPosition returns POSITION_NONE, so each notifyDataSetChanged
 * makes the pager discard its pages and request them again through newInstance.
 */
package com.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerFragmentCallbackAdapter extends FragmentStatePagerAdapter {

	private IPageListener pageListener;
	private int count = 0;

	public PagerFragmentCallbackAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Without a listener no fragment is supplied.
		return pageListener != null ? pageListener.newInstance(position) : null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pageListener != null ? pageListener.getTitle(position) : "";
	}

	@Override
	public int getCount() {

		return count;
	}

	public void setPageTitleListener(IPageListener pageTitleListener) {
		this.pageListener = pageTitleListener;
	}

	public void setCount(int count, boolean isRefresh) {
		this.count = count;
		if (isRefresh) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Position and the fragment itself are not stored; a non-null fragment only triggers a
	 * refresh.
	 */
	public void add(int position, Fragment fragment) {
		if (fragment != null) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemPosition(Object object) {
		return FragmentStatePagerAdapter.POSITION_NONE;

	}

	public static interface IPageListener {
		public String getTitle(int position);

		public Fragment newInstance(int position);

	}

}
