/*
 * Abstract list adapter base that keeps items in a list field subclasses fill directly; count and
 * item lookup read that list, leaving row views to subclasses.
 */
package com.app.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 列表适配器基类，数据存于mList
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected List<T> mList = new ArrayList<T>();
	protected Context mContext;

	public BaseListAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when earlier items are inserted or removed.
		return position;
	}
}
