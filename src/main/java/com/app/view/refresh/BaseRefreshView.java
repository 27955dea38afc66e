/*
 * A frame view that delegates to the IRefreshManagerView passed to onCreateView; every method
 * except setHasCheckNetWork needs that call first. startRefresh shows the manager's loading view.
 * stopRefresh ends the refresh, switches load-more by the page size manager and, for a first page,
 * chooses the error, empty or content view. The network-check flag is kept here, so it can be set
 * before or after the manager is attached.
 */
package com.app.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 刷新控件的基类：承载一个 IRefreshManagerView，开始刷新时显示加载视图，
 * 结束刷新时按结果显示内容、空或错误视图，并按分页大小决定是否还能加载更多
 */
public class BaseRefreshView extends FrameLayout {

	protected BaseListRefreshHelper baseListRefreshHelper = new BaseListRefreshHelper();
	private IRefreshManagerView refreshManagerView;
	/**
	 * Kept so a value set before onCreateView reaches the empty layout when the manager is
	 * attached.
	 */
	private boolean hasCheckNetWork = true;

	public BaseRefreshView(Context context) {
		super(context);
	}

	public BaseRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 关联刷新管理对象并返回它的视图
	 */
	public View onCreateView(IRefreshManagerView refreshManagerView) {
		this.refreshManagerView = refreshManagerView;
		refreshManagerView.getEmptyLayoutView().setHasCheckNetwork(hasCheckNetWork);
		return refreshManagerView.onCreateView(LayoutInflater.from(getContext()));
	}

	/**
	 * 显示加载视图并加载第一页
	 */
	public void startRefresh() {
		// Only switches the empty layout to its loading view.
		refreshManagerView.getEmptyLayoutView().showLoading();
	}

	/**
	 * 加载完成：第一页为 null 显示错误视图，第一页为空显示空视图，否则显示内容
	 */
	public void stopRefresh(List<?> list) {
		// The refresh animation and load-more state are updated first for every result, including
		// later pages.
		baseListRefreshHelper.stopRefreshNoEmptyView(list);
		// 加载更多的结果只追加到已显示的内容
		if (!refreshManagerView.getPageSizeManager().isRefresh()) {
			showContentView();
		} else if (list == null) {
			showErrorView();
		} else if (list.isEmpty()) {
			showEmptyView();
		} else {
			showContentView();
		}
	}

	/**
	 * 加载完成，不切换空视图
	 */
	public void stopRefreshNoEmptyView(List<?> list) {
		baseListRefreshHelper.stopRefreshNoEmptyView(list);
	}

	/**
	 * Must be called after onCreateView.
	 */
	public void setPageSize(int pageSize) {
		refreshManagerView.getPageSizeManager().setPageSize(pageSize);
	}

	public void setHasCheckNetWork(boolean hasCheckNetWork) {
		this.hasCheckNetWork = hasCheckNetWork;
		if (refreshManagerView != null) {
			refreshManagerView.getEmptyLayoutView().setHasCheckNetwork(hasCheckNetWork);
		}
	}

	public void showContentView() {
		refreshManagerView.getEmptyLayoutView().showContentView();
	}

	public void showEmptyView() {
		refreshManagerView.getEmptyLayoutView().showEmptyView();
	}

	public void showErrorView() {
		refreshManagerView.getEmptyLayoutView().showErrorView();
	}

	public void setEmptyView(int emptyViewId) {
		refreshManagerView.getEmptyLayoutView().setEmptyView(emptyViewId);
	}

	public void setEmptyView(View emptyView) {
		refreshManagerView.getEmptyLayoutView().setEmptyView(emptyView);
	}

	public void setErrorView(int errorViewId) {
		refreshManagerView.getEmptyLayoutView().setErrorView(errorViewId);
	}

	public void setErrorView(View errorView) {
		refreshManagerView.getEmptyLayoutView().setErrorView(errorView);
	}

	public void setLoadingView(int loadingViewId) {
		refreshManagerView.getEmptyLayoutView().setLoadingView(loadingViewId);
	}

	public void setLoadingView(View loadingView) {
		refreshManagerView.getEmptyLayoutView().setLoadingView(loadingView);
	}

	/**
	 * 结束刷新动画，并按本次数量是否满一页开关加载更多
	 */
	protected class BaseListRefreshHelper {
		public void stopRefreshNoEmptyView(List<?> list) {
			refreshManagerView.stopRefresh();
			// A null list always disables load more; otherwise the page size manager decides from
			// the item count.
			refreshManagerView.enableLoadMore(list != null
					&& refreshManagerView.getPageSizeManager().hasNextPage(list.size()));
		}
	}
}
