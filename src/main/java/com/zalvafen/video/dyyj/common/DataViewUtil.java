/*
 * Supplies the app's shared loading, empty and error views. setRefreshStyle installs all three on
 * a refreshing list fragment.
 */
package com.zalvafen.video.dyyj.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.app.fragment.refresh.ListRefreshFragment;
import com.zalvafen.video.dyyj.R;

/**
 * 应用统一的加载中、空数据、出错视图
 */
public class DataViewUtil {

	public static View createEmptyView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.view_empty, null);
	}

	public static View createErrorView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.view_error, null);
	}

	public static void setRefreshStyle(ListRefreshFragment fragment) {
		fragment.setLoadingView(R.layout.layout_loading_view);
		// Uses the fragment's activity as the context, so call this only once the fragment is
		// attached. getActivity returns null before that.
		fragment.setEmptyView(createEmptyView(fragment.getActivity()));
		fragment.setErrorView(createErrorView(fragment.getActivity()));
	}
}
