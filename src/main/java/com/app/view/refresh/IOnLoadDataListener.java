/*
 * Callback that loads one batch of data and tells the first page apart from later pages.
 */
package com.app.view.refresh;

/**
 * 加载数据回调，isRefresh 为 true 表示下拉刷新（第一页），false 表示加载更多
 */
public interface IOnLoadDataListener {
	public void onLoadData(boolean isRefresh);
}
