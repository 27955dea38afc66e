/*
 * Drives a UIEmptyLayoutView that switches a screen between content, empty, error and loading
 * views. Subclasses supply onLoadData. showLoading first checks the network, unless checking is
 * turned off. It then either shows the loading view and calls onLoadData, or shows the error view.
 * The default error click listener retries through showLoading. The click-listener setters only
 * store fields, so they take effect only when called before initEmptyLayoutView, which hands the
 * current listeners to the view.
 */
package com.app.view;

import android.content.Context;
import android.view.View;

import com.app.common.AppUtil;
import com.app.frame.R;

public abstract class UIEmptyLayout {

    private Context context;
    private UIEmptyLayoutView emptyLayoutView;

    private View.OnClickListener onErrorClickListener;
    private View.OnClickListener onEmptyClickListener;
    /**
     * Network checking is on by default. When off, hasNetWork always returns true.
     */
    private boolean hasCheckNetwork = true;


    public UIEmptyLayout(Context context) {
        this.context = context;
        emptyLayoutView = new UIEmptyLayoutView(context);
    }

    /*
     * 初始化emptyView
     * */
    public void initEmptyLayoutView(View contentView) {
        // The retry listener is installed only if the caller has not set an error listener.
        if (onErrorClickListener == null) {
            this.onErrorClickListener = new ErrorClickListener();
        }

        this.emptyLayoutView.setContentView(contentView);
        // The empty listener may still be null here if setOnEmptyClickListener was never called.
        this.emptyLayoutView.setEmptyButtonClickListener(onEmptyClickListener);
        this.emptyLayoutView.setErrorButtonClickListener(onErrorClickListener);
    }

    public void setEmptyDrawableId(int emptyDrawableId) {
        emptyLayoutView.setEmptyDrawableId(emptyDrawableId);
    }

    public void setErrorDrawableId(int errorDrawableId) {
        emptyLayoutView.setErrorDrawableId(errorDrawableId);
    }

    public void showEmptyView() {
        emptyLayoutView.showEmpty();
    }

    public void showContentView() {
        emptyLayoutView.showContent();
    }

    public void showErrorView() {
        emptyLayoutView.showError();
    }

    public void showLoading() {
        // The loading view is shown before onLoadData runs. Nothing here leaves the loading state;
        // that is done through the show methods.
        if (hasNetWork()) {
            emptyLayoutView.showLoading();
            onLoadData();
        } else {
            // Without network, onLoadData is not called and the error view appears instead.
            showErrorView();
        }
    }


    public abstract void onLoadData();

    public void setEmptyView(View emptyView) {
        emptyLayoutView.setEmptyView(emptyView);
    }

    public void setErrorView(View errorView) {
        emptyLayoutView.setErrorView(errorView);
    }

    public void setLoadingView(View loadingView) {
        emptyLayoutView.setLoadingView(loadingView);
    }

    public void setLoadingDrawableId(int loadingDrawableId) {
        emptyLayoutView.setLoadingDrawableId(loadingDrawableId);
    }


    public void setEmptyView(int emptyViewId) {
        emptyLayoutView.setEmptyView(emptyViewId);
    }

    public void setErrorView(int errorViewId) {
        emptyLayoutView.setErrorView(errorViewId);
    }

    public void setLoadingView(int loadingViewId) {
        emptyLayoutView.setLoadingView(loadingViewId);
    }


    /**
     * Stored only. It has no effect on a view already set up by initEmptyLayoutView.
     */
    public void setOnErrorClickListener(View.OnClickListener onErrorClickListener) {
        this.onErrorClickListener = onErrorClickListener;
    }

    public void setOnEmptyClickListener(View.OnClickListener onEmptyClickListener) {
        this.onEmptyClickListener = onEmptyClickListener;
    }

    public class ErrorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Retrying goes through showLoading, so the network check runs again on each tap.
            showLoading();

        }
    }

    public boolean hasNetWork() {
        if (!hasCheckNetwork) {
            return true;
        }
        // Passes the context and a network-error string resource to AppUtil.isNetworkAvailableMsg
        // and returns its result.
        return AppUtil.isNetworkAvailableMsg(context, R.string.simple_network_error);
    }

    /*是否需要检查网络*/
    public void setHasCheckNetwork(boolean hasCheckNetwork) {
        this.hasCheckNetwork = hasCheckNetwork;
    }
}
