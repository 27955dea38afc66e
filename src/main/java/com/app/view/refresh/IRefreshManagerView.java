/*
 * Contract for a refreshable list that BaseRefreshView drives: it creates its view, stops its
 * refresh animation, turns refresh and load-more on or off, and exposes its list view, empty
 * layout and page size state.
 */
package com.app.view.refresh;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.app.view.UIEmptyLayout;

/**
 * 可刷新控件的管理接口，由 BaseRefreshView 统一控制刷新、分页和空视图
 */
public interface IRefreshManagerView {

	public View onCreateView(LayoutInflater inflater);

	public void stopRefresh();

	public void enableLoadMore(boolean enabled);

	public void enableRefresh(boolean enabled);

	public AbsListView getAbsListView();

	public void onLoadData(boolean isRefresh);

	public UIEmptyLayout getEmptyLayoutView();

	public PageSizeManager getPageSizeManager();
}
