/*
 * Base fragment for a pull-to-refresh, load-more list. onCreateView builds a ListRefreshView and
 * puts it inside a BaseRefreshView, which handles the loading, empty and error states and whose
 * view becomes the fragment's root. The list's refresh and load-more requests both arrive at the
 * abstract onLoadData, and the flag is saved in isRefresh first. The subclass hands results back
 * through stopRefresh. Most setters forward to one of the two views, so they only work after
 * onCreateView has run. setHasCheckNetWork is the exception and must be called before
 * onCreateView.
 */
package com.app.fragment.refresh;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.app.view.UIOriginalRefreshListView;
import com.app.view.refresh.BaseRefreshView;
import com.app.view.refresh.IOnLoadDataListener;
import com.app.view.refresh.ListRefreshView;

import java.util.List;

public abstract class ListRefreshFragment extends Fragment {
	private ListRefreshView listRefreshView;
	/**
	 * Set just before each onLoadData call, so while that load is in progress it tells a pull-down
	 * refresh (true) from a load-more (false).
	 */
	protected boolean isRefresh;
	private BaseRefreshView baseRefreshView;
	/**
	 * Read only in onCreateView, where it is copied into the BaseRefreshView; later changes do not
	 * reach an existing view.
	 */
	private boolean hasCheckNetWork;
	/**
	 * 在此加载数据
	 */
	public abstract void onLoadData(boolean isRefresh);

	/**
	 * Receives the list's parent, row view and position; the row id from the platform callback is
	 * dropped.
	 */
	public abstract void onItemClick(AdapterView<?> parent, View view, int position);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The views are rebuilt on every onCreateView call, replacing the references that the
		// setters below forward to.
		listRefreshView = new ListRefreshView(getActivity());
		// Turned on before any listener is set, so every list this fragment creates supports
		// loading further pages.
		listRefreshView.enableLoadMore(true);
		listRefreshView.setOnLoadDataListener(new IOnLoadDataListener() {
			@Override
			public void onLoadData(boolean isRefresh) {
				ListRefreshFragment.this.isRefresh = isRefresh;
				ListRefreshFragment.this.onLoadData(isRefresh);
			}
		});
		listRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				ListRefreshFragment.this.onItemClick(arg0, view, position);
			}
		});
		// The refresh wrapper is created after the list is fully configured because its
		// onCreateView takes the list and returns the layout the fragment shows.
		baseRefreshView = new BaseRefreshView(getActivity());
		baseRefreshView.setHasCheckNetWork(hasCheckNetWork);
		return baseRefreshView.onCreateView(listRefreshView);
	}

	/**
	 * The page counter lives in the list view.
	 */
	public int getCurrentPage() {
		return listRefreshView.getCurrentPage();
	}

	public void setEmptyView(final int emptyViewId) {
		baseRefreshView.setEmptyView(emptyViewId);
	}

	public void setEmptyView(final View emptyView) {
		baseRefreshView.setEmptyView(emptyView);
	}

	public void setErrorView(final int errorViewId) {
		baseRefreshView.setErrorView(errorViewId);
	}

	public void setErrorView(final View errorView) {
		baseRefreshView.setErrorView(errorView);
	}

	public void setLoadingView(final int loadingViewId) {
		baseRefreshView.setLoadingView(loadingViewId);
	}

	public void setLoadingView(final View loadingView) {
		baseRefreshView.setLoadingView(loadingView);
	}

	public void setHeader_hint_normal(String header_hint_normal) {
		listRefreshView.setHeader_hint_normal(header_hint_normal);
	}

	public void setHeader_hint_ready(String header_hint_ready) {
		listRefreshView.setHeader_hint_ready(header_hint_ready);
	}

	public void setHeader_hint_loading(String header_hint_loading) {
		listRefreshView.setHeader_hint_loading(header_hint_loading);
	}

	/**
	 * Uses the list view's own empty layout, not the BaseRefreshView states. If the list has no
	 * empty layout, nothing happens.
	 */
	public void showEmptyView() {
		if (listRefreshView.getEmptyLayoutView() != null) {
			listRefreshView.getEmptyLayoutView().showEmptyView();
		}
	}

	/**
	 * Stored on the wrapper, which receives the lists passed to stopRefresh.
	 */
	public void setPageSize(int pageSize) {
		baseRefreshView.setPageSize(pageSize);
	}

	public void setArrowDrawable(int drawableId) {
		listRefreshView.setArrowDrawable(drawableId);
	}

	public void setArrowDrawable(Drawable drawable) {
		listRefreshView.setArrowDrawable(drawable);
	}

	public void setHeaderProgressDrawable(int drawableId) {
		listRefreshView.setHeaderProgressDrawable(drawableId);
	}

	public void setHeaderProgressDrawable(Drawable drawable) {
		listRefreshView.setHeaderProgressDrawable(drawable);
	}

	public void setFooterProgressDrawable(int drawableId) {
		listRefreshView.setFooterProgressDrawable(drawableId);
	}

	public void setFooterProgressDrawable(Drawable drawable) {
		listRefreshView.setFooterProgressDrawable(drawable);
	}

	public void startRefresh() {
		baseRefreshView.startRefresh();
	}

	/**
	 * Ends the current load and hands the received page to the wrapper, which chooses the state to
	 * show.
	 */
	public void stopRefresh(List<?> list) {
		baseRefreshView.stopRefresh(list);
	}

	/**
	 * Takes effect at the next onCreateView.
	 */
	public void setHasCheckNetWork(boolean hasCheckNetWork) {
		this.hasCheckNetWork = hasCheckNetWork;
	}

	public void setAdapter(BaseAdapter baseAdapter) {
		listRefreshView.setAdapter(baseAdapter);
	}

	public void addHeadView(View headView, boolean showHead) {
		listRefreshView.addHeadView(headView, showHead);
	}

	public UIOriginalRefreshListView getRefreshListView() {
		return listRefreshView.getRefreshListView();
	}

	public void showHeadview() {
		listRefreshView.showHead();
	}

	@SuppressWarnings("deprecation")
	public void setRefreshBackgroundResource(int resid) {
		listRefreshView.setRefreshBackgroundResource(resid);
	}

	public void setRefreshBackgroundColor(int color) {
		listRefreshView.setRefreshBackgroundColor(color);
	}

	@SuppressWarnings("deprecation")
	public void setBackgroundColor(int color) {
		listRefreshView.setBackgroundColor(color);
	}
}
