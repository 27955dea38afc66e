/*
 * Declares an adapter typed on CommentListActivity that only forwards its layout, view ids, class
 * and column names unchanged to ListPowerAdapter.
 */
package com.zalvafen.video.dyyj.adapter;

import android.content.Context;

import com.app.adapter.ListPowerAdapter;
import com.zalvafen.video.dyyj.CommentListActivity;

public class CollectionAdapter extends
		ListPowerAdapter<CommentListActivity> {
	
	public CollectionAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
	}

}
