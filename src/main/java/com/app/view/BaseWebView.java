/*
 * A WebView set up for app pages: JavaScript on, UTF-8 as the default text encoding, single-column
 * layout and no zoom buttons. Load progress and errors go to one optional listener. The chrome
 * client calls cancelProgress on progress updates of 60 or more, and the web client calls
 * loadError on received errors. Callers choose the cache mode with loadCache, load HTML strings
 * with loadHtml and move through history with the guarded navigation helpers.
 */
package com.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseWebView extends WebView {

    /**
     * May stay null; both clients check it before every callback, so it can be set or replaced
     * after construction.
     */
    private WebViewLoadProgressLisenter webViewLoadProgressLisenter;
    private WebSettings ws;

    private static final String ENCODING = "utf-8";

    @SuppressLint("SetJavaScriptEnabled")
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept so loadCache can change the cache mode of these same settings later.
        ws = getSettings();
        ws.setBuiltInZoomControls(false);// 不显示缩放按钮
        ws.setJavaScriptEnabled(true);// 支持js
        ws.setDefaultTextEncodingName(ENCODING);// 设置编码
        // 设置自适应屏幕
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100 and is reported repeatedly, so cancelProgress can
                // fire several times in one load, for example at 70 and again at 100.
                if (progress >= 60) {
                    // 加载进度完成控制
                    if (webViewLoadProgressLisenter != null) {
                        webViewLoadProgressLisenter.cancelProgress();
                    }
                }
            }
        });
        setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webViewLoadProgressLisenter != null) {
                    webViewLoadProgressLisenter.loadError();
                }
            }
        });
    }


    /**
     * 加载缓存中的资源，如果没有则从网络中获取，true表示加载
     *
     * @param hasCache
     */
    public void loadCache(boolean hasCache) {
        if (hasCache) {
            // True takes a cached copy when one exists and falls back to the network.
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 使用缓存的方法
        } else {
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存，直接从网络更新
        }
    }


    /**
     * 安卓自带的加载html的方法
     */
    public void loadHtml(String data) {
        try {
            // Loaded as text/html decoded with ENCODING, with null base and history URLs.
            this.loadDataWithBaseURL(null, // 路径
                    data, // 网页内容字符串
                    "text/html", // 加载的是一个网页
                    ENCODING, // 编码格式
                    null);
        } catch (Exception e) {

        }
    }


    /**
     *WebView加载进度监听
     *
     */
    public interface WebViewLoadProgressLisenter {
        /**
         * 加载进度完成
         */
        void cancelProgress();
        void loadError();
    }

    public void setWebViewLoadProgressLisenter(WebViewLoadProgressLisenter webViewLoadProgressLisenter) {
        this.webViewLoadProgressLisenter = webViewLoadProgressLisenter;
    }


    /**
     * Does nothing when there is no forward history; beforePage does the same for back history.
     */
    public void nextPage() {
        if (canGoForward())
            goForward();
    }

    public void beforePage() {
        if (canGoBack())
            goBack();
    }

    public void refresh(){
        reload();
    }
}
