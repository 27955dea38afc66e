/*
 * Callbacks a refresh list uses to report a pull-down refresh and a request for more items.
 */
package com.app.view.refresh;

/**
 * 控件刷新回调接口
 *
 */
public interface OnRefreshListener {

	public void onRefresh();

	public void onLoadMore();
}
