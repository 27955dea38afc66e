/*
 * Base fragment that switches its content between loading, empty, error and normal states through
 * a UIEmptyLayout. The layout is built in onAttach, and its onLoadData hook calls the subclass's
 * abstract onLoadData. initEmptyView and every setter need that layout, so they must run after
 * attach. Tapping the error or empty view calls startLoadData, which shows the loading state, and
 * the subclass reports the outcome through stopRefresh.
 */
package com.app.fragment.refresh;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.app.view.UIEmptyLayout;

import java.util.List;

public abstract class BaseEmptyLayoutFragment extends Fragment {
	private UIEmptyLayout emptyLayout;
	private View.OnClickListener onErrorClickListener;
	private View.OnClickListener onEmptyClickListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The layout exists only from this point on, so calling initEmptyView or any setter or
		// show method before attach throws a NullPointerException.
		emptyLayout = new UIEmptyLayout(activity) {
			@Override
			public void onLoadData() {
				BaseEmptyLayoutFragment.this.onLoadData();
			}

		};
	}

	/**
	 * The layout receives the listeners only here, so a custom one passed to
	 * setOnErrorClickListener or setOnEmptyClickListener must be set before this call.
	 */
	protected void initEmptyView(View contentView) {
		if (onErrorClickListener == null) {
			onErrorClickListener = new ErrorClickListener();
		}
		if (onEmptyClickListener == null) {
			onEmptyClickListener = new EmptyClickListener();
		}
		emptyLayout.setOnErrorClickListener(onErrorClickListener);
		emptyLayout.setOnEmptyClickListener(onEmptyClickListener);
		emptyLayout.initEmptyLayoutView(contentView);
	}

	public abstract void onLoadData();

	public void setErrorDrawableId(int errorDrawableId) {
		emptyLayout.setErrorDrawableId(errorDrawableId);
	}

	public void setEmptyDrawableId(int emptyDrawableId) {
		emptyLayout.setEmptyDrawableId(emptyDrawableId);
	}

	public void setEmptyView(final View emptyView) {
		emptyLayout.setEmptyView(emptyView);
	}

	public void setErrorView(final View errorView) {
		emptyLayout.setErrorView(errorView);
	}

	public void setLoadingView(final View loadingView) {
		emptyLayout.setLoadingView(loadingView);
	}

	public void setEmptyView(final int emptyViewId) {
		emptyLayout.setEmptyView(emptyViewId);
	}

	public void setErrorView(final int errorViewId) {
		emptyLayout.setErrorView(errorViewId);
	}

	public void setLoadingView(final int loadingViewId) {
		emptyLayout.setLoadingView(loadingViewId);
	}

	public void startLoadData() {
		emptyLayout.showLoading();
	}

	/**
	 * A null result shows the error view. A List shows content when it has items and the empty
	 * view when it has none. Any other object shows content, so an empty ArrayList gives the empty
	 * view and an empty array gives content.
	 */
	public <T> void stopRefresh(T t) {
		if (t == null) {
			showErrorView();
		} else if (t instanceof java.util.List) {
			if (((List<?>) t).size() > 0) {
				showContentView();
			} else {
				showEmptyView();
			}
		} else {
			showContentView();
		}
	}

	public void showEmptyView() {
		emptyLayout.showEmptyView();
	}

	public void showContentView() {
		emptyLayout.showContentView();
	}

	public void showErrorView() {
		emptyLayout.showErrorView();
	}

	/**
	 * Only stores the listener; initEmptyView is what passes it to the layout.
	 */
	public void setOnErrorClickListener(View.OnClickListener onErrorClickListener) {
		this.onErrorClickListener = onErrorClickListener;
	}

	public void setOnEmptyClickListener(View.OnClickListener onEmptyClickListener) {
		this.onEmptyClickListener = onEmptyClickListener;
	}

	/**
	 * This is the default for the empty view, and ErrorClickListener below is the default for the
	 * error view; both retry by going back to the loading state.
	 */
	public class EmptyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			startLoadData();
		}
	}

	public class ErrorClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			startLoadData();
		}
	}

}
