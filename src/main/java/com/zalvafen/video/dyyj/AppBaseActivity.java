/*
 * Base activity that adds shared title bar setup, loading, empty and error views, config lookups,
 * network checks and EventBus registration. The title helpers all find R.id.titleBarView in the
 * window, inflate a back layout into its left side and set the title colour; the right-title
 * variant builds on the plain one. Registration in onCreate and removal in onDestroy keep each
 * activity subscribed only while it is alive.
 */
package com.zalvafen.video.dyyj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.BaseActivity;
import com.app.common.AppUtil;
import com.app.file.AppConfigFileImpl;
import com.app.view.titlebar.UITitleBarView;
import com.zalvafen.video.dyyj.common.DataViewUtil;

import org.simple.eventbus.EventBus;

/***
 * activity基类
 */
public class AppBaseActivity extends BaseActivity {

	/**
	 * 初始化标题
	 * 
	 * @param window
	 * @param title
	 * @return
	 */
	public static UITitleBarView initTitle(Window window, String title) {
		// The static form lets code that holds only a Window set up the title bar.
		return setTitle(window, title);
	}

	public UITitleBarView initTitle(String title) {
		return setTitle(getWindow(), title);
	}

	/***
	 * 初始化带有右边按钮的title
	 * 
	 * @param title
	 * @param rightImageResource
	 * @return
	 */
	public UITitleBarView initTitle(String title, int rightImageResource) {
		// Sets up the same bar as initTitle and then adds an image on the right.
		return setRightTitle(getWindow(), title, rightImageResource);
	}

	/**
	 * 从配置文件中获取信息
	 * 
	 * @param key
	 * @return
	 */
	public String getStringValueByConfigFile(String key) {
		return AppConfigFileImpl.getStringParams(this, key);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout is set first, and then the loading, empty and error views are attached, for
		// every subclass that calls setContentView.
		super.setContentView(layoutResID);
		// 设置加载
		super.setLoadingView(R.layout.layout_loading_view);
		super.setEmptyView(DataViewUtil.createEmptyView(this));
		super.setErrorView(DataViewUtil.createErrorView(this));
	}

	/**
	 * 初始化title
	 * 
	 * @param title
	 * @return
	 */
	@SuppressLint("ResourceAsColor")
	public UITitleBarView initCenterTitle(String title) {
		// Unlike setTitle, this writes the title through the bar's own title text, not the back
		// layout's tvTitle.
		UITitleBarView uiTitleBar = (UITitleBarView) getWindow().findViewById(
				R.id.titleBarView);
		// 添加返回layout
		View view = ((LayoutInflater) uiTitleBar.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_title_back, null);
		uiTitleBar.setLeftView(view, view.findViewById(R.id.flayBackLayout));
		uiTitleBar.setLeftMargin(20);
		uiTitleBar.setTitleBackgroundByColor(Color.parseColor("#b52d3b"));
		uiTitleBar.setTitleText(title);
		uiTitleBar.setTitleTextColor(R.color.white);
		return uiTitleBar;
	}

	private static UITitleBarView setTitle(Window window, String title) {
		UITitleBarView uiTitleBar = (UITitleBarView) window
				.findViewById(R.id.titleBarView);
		// 添加返回layout
		View view = ((LayoutInflater) uiTitleBar.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_title_back, null);
		uiTitleBar.setLeftView(view, view.findViewById(R.id.flayBackLayout));
		// Here the title text is placed in the inflated back layout, next to the back control.
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);

		tvTitle.setText(title);
		uiTitleBar.setTitleBackgroundByColor(Color.parseColor("#b52d3b"));

		return uiTitleBar;
	}

	private static UITitleBarView setRightTitle(Window window, String title,
			int rightImageResource) {
		// Starts from the plain back-and-title bar, then inflates the right layout and sets its
		// image.
		UITitleBarView uiTitleBar = initTitle(window, title);

		// 添加右返回layout

		View view = ((LayoutInflater) uiTitleBar.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_title_right, null);
		ImageView ivRight = (ImageView) view.findViewById(R.id.ivRight);
		ivRight.setImageResource(rightImageResource);
		uiTitleBar.setRightView(view, view.findViewById(R.id.flayRightLayout));

		return uiTitleBar;
	}

	public static boolean hasNetwork(Context context) {
		return AppUtil.isNetworkAvailable(context);
	}

	/**
	 * Passes R.string.simple_network_error to AppUtil as the message for when there is no network.
	 */
	public static boolean hasNetworkMsg(Context context) {
		return AppUtil.isNetworkAvailableMsg(context, R.string.simple_network_error);
	}
	
	public void logoffDialog(String msg){
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so a destroyed activity stops getting events.
		EventBus.getDefault().register(this);
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 取sd卡路径
	 **/
	public static String getSdcardDirectory(Context context) {
		// 判断sd卡是否存在
		String path = "";
		// The external storage root is used only when its state is exactly MEDIA_MOUNTED.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();// 获取根目录
		} else {
			// Otherwise it falls back to the app's internal cache directory, so a path is always
			// returned.
			path = context.getCacheDir().getAbsolutePath();
		}
		return path;
	}
}
