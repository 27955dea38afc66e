/*
 * FragmentActivity base that switches its content among loading, empty, error and content states
 * through a UIEmptyLayout created in onCreate. Subclasses set any click listeners, then pass their
 * content view to initEmptyView, override onLoadData to fetch data, and report the outcome through
 * stopRefresh, which picks the state from the result. The error listener defaults to one that
 * restarts loading. Setters that use emptyLayout without a null check need onCreate to have run
 * first.
 */
package com.app.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.app.view.UIEmptyLayout;

import java.util.List;

public class BaseEmptyLayoutActivity extends FragmentActivity {

	private UIEmptyLayout emptyLayout;
	private View.OnClickListener onErrorClickListener;
	private View.OnClickListener onEmptyClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		emptyLayout = new UIEmptyLayout(this) {

			@Override
			public void onLoadData() {
				// UIEmptyLayout's load hook is forwarded to the activity so subclasses only
				// override onLoadData.
				BaseEmptyLayoutActivity.this.onLoadData();
			}
		};

	}

	protected void initEmptyView(View contentView) {

		// The default retry listener is installed only when none was set; the listeners are copied
		// into the layout here, so they must be set before this call.
		if (onErrorClickListener == null) {
			onErrorClickListener = new ErrorClickListener();
		}
		// The empty listener may still be null if setOnEmptyClickListener was never called.
		emptyLayout.setOnEmptyClickListener(onEmptyClickListener);
		emptyLayout.setOnErrorClickListener(onErrorClickListener);

	
		emptyLayout.initEmptyLayoutView(contentView);

	}

	/**
	 * Does nothing by default; subclasses put their data loading here.
	 */
	public void onLoadData() {
		
	}

	private class ErrorClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Retry simply shows the loading state again.
			startLoadData();
		}
	}
	  // ======================================================================
    // Getter & Setter
    // ======================================================================
    /**
     * 设置加载失败时的提示图标
     *
     * @param errorDrawableId
     */
    public void setErrorDrawableId(int errorDrawableId) {
        emptyLayout.setErrorDrawableId(errorDrawableId);
    }

    /**
     * 设置加载为空的时候的提示图标
     *
     * @param emptyDrawableId
     */
    public void setEmptyDrawableId(int emptyDrawableId) {
        emptyLayout.setEmptyDrawableId(emptyDrawableId);
    }

    /**
     * 开始加载数据
     */
    public void startLoadData() {
        emptyLayout.showLoading();
    }

    /**
     * 显示Empty视图
     */
    public void showEmptyView() {
        emptyLayout.showEmptyView();
    }

    /**
     * 显示内容视图
     */
    public void showContentView() {
        emptyLayout.showContentView();
    }

    /**
     * 显示错误
     */
    public void showErrorView() {
        emptyLayout.showErrorView();
    }

    /**
     * 自定义empty view
     *
     * @param emptyView
     */
    public void setEmptyView(View emptyView) {
        if (emptyLayout != null) {
            emptyLayout.setEmptyView(emptyView);
        }
    }

    /**
     * 自定义error view
     *
     * @param errorView
     */
    public void setErrorView(View errorView) {
        if (emptyLayout != null) {
            emptyLayout.setErrorView(errorView);
        }
    }

    /**
     * 自定义loading view
     *
     * @param loadingView
     */
    public void setLoadingView(View loadingView) {
        if (emptyLayout != null) {
            emptyLayout.setLoadingView(loadingView);
        }
    }

    /**
     * 自定义empty view
     *
     * @param emptyViewId
     */
    public void setEmptyView(int emptyViewId) {
        if (emptyLayout != null) {
            emptyLayout.setEmptyView(emptyViewId);
        }
    }

    /**
     * 自定义error view
     *
     * @param errorViewId
     */
    public void setErrorView(int errorViewId) {
        if (emptyLayout != null) {
            emptyLayout.setErrorView(errorViewId);
        }
    }

    /**
     * 自定义loading view
     *
     * @param loadingViewId
     */
    public void setLoadingView(int loadingViewId) {
        if (emptyLayout != null) {
            emptyLayout.setLoadingView(loadingViewId);
        }
    }

    /**
     * 设置出错时的点击事件
     *
     * @param onErrorClickListener
     */
    public void setOnErrorClickListener(View.OnClickListener onErrorClickListener) {
        // Only updates the field, so it takes effect if called before initEmptyView.
        this.onErrorClickListener = onErrorClickListener;
    }

    /**
     * 设置结果为空时的点击事件
     *
     * @param onEmptyClickListener
     */
    public void setOnEmptyClickListener(View.OnClickListener onEmptyClickListener) {
        this.onEmptyClickListener = onEmptyClickListener;
    }

    /**
     * 设置是否检查网络
     *
     * @param hasCheckNetwork
     */
    public void setHasCheckNetwork(boolean hasCheckNetwork) {
        emptyLayout.setHasCheckNetwork(hasCheckNetwork);
    }
    /**
     * Chooses the state from the result: null shows the error view, an empty list the empty view,
     * and a non-empty list or any other non-null value the content view; e.g. an empty ArrayList
     * shows the empty view.
     */
    public <T> void stopRefresh(T t) {
		if (t == null) {
			showErrorView();
		} else if (t instanceof List<?>) {
			if (((List<?>) t).size() > 0) {
				showContentView();
			} else {
				showEmptyView();
			}

		} else {
			showContentView();
		}

	}
}
