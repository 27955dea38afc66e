/*
 * Custom view, usable from XML, that hosts a ListRefreshView inside BaseRefreshView and exposes
 * its settings. Both constructors build the ListRefreshView and add the view that onCreateView
 * returns for it, so every later call can forward to it. Most methods forward their arguments
 * unchanged. isRefresh reads the load mode from the shared page manager. showContentView chooses
 * the error, empty or content state from the loaded data.
 */
package com.app.view.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * UIListRefreshView 基于BaseRefreshView的扩展
 * 用来实现ListView的刷新
 */
public class UIListRefreshView extends BaseRefreshView{

	private ListRefreshView listRefreshView;
	public UIListRefreshView(Context context) {
		super(context);
		init();
	}

	public UIListRefreshView(Context context,  AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Called from both constructors, so listRefreshView is set before any public method can run.
	 */
	private void init(){
		listRefreshView = new ListRefreshView(getContext());
		addView(onCreateView(listRefreshView));
	}
	
	/**
	 * 设置控件中间界面的背景
	 * @see ListRefreshView#setRefreshBackgroundResource
	 */
	public void setRefreshBackgroundResource(int resid){
		listRefreshView.setRefreshBackgroundResource(resid);
	}
	
	/**
	 * 设置当前控件的背景色
	 * @see ListRefreshView#setRefreshBackgroundColor
	 */
	public void setRefreshBackgroundColor(int color){
		listRefreshView.setRefreshBackgroundColor(color);
	}
	
	public void setAdapter(BaseAdapter baseAdapter){
		listRefreshView.setAdapter(baseAdapter);
	}

	/**
	 * 需要在使用setAdapter之前使用
	 * @see ListRefreshView#addHeadView
	 */
	public void addHeadView(View headView,boolean isShow){
		listRefreshView.addHeadView(headView, isShow);
	}
	
	/***
	 * 获取当前的页码数
	 */
	public int getCurrentPage(){
		return listRefreshView.getCurrentPage();
	}
	
	/***
	 * 显示head
	 * @see ListRefreshView#showHead
	 */
	public void showHeadview(){
		listRefreshView.showHead();
	}
	
	/**
	 * 当前是否正在刷新，true表示正在刷新，false表示正在加载更多
	 */
	public boolean isRefresh(){
		// Gives the mode of the latest load, which is set before the load listener runs, and true
		// before any load.
		return listRefreshView.getPageSizeManager().isRefresh();
	}
	
	/**
	 * 停止刷新，请在完成后刷新调用这个方法
	 */
	@Override
	public void stopRefreshNoEmptyView(List<?> currListInformations) {
		// Delegates to the helper inherited from BaseRefreshView.
		baseListRefreshHelper.stopRefreshNoEmptyView(currListInformations);
	}
	
	/**
	 * 显示内容View
	 * @param obj 检测刷新对象是否有数据
	 */
	public <T> void showContentView(T obj){
		// Null shows the error view. A list with 3 items shows content, while an empty list shows
		// the empty view. Any object that is not a List shows content without a size check.
		if(obj == null){
			showErrorView();
		}else if(obj instanceof List){
			List<?> list = (List<?>)obj;
			if(list.size() > 0)
				showContentView();
			else
				showEmptyView();
		}else{
			showContentView();
		}
	}
	
	public void setEnableRefresh(boolean enableRefresh){
		listRefreshView.enableRefresh(enableRefresh);
	}
	
	/**
	 * This switches load more only.
	 */
	public void setEnableLoadMore(boolean enableLoadMore){
		// Pull-down refresh is switched separately with setEnableRefresh.
		listRefreshView.enableLoadMore(enableLoadMore);
	}
	
	/**
	 * 设置翻转动画
	 * 自定义箭头动画
	 */
	public void setArrowDrawable(int drawableId){
		listRefreshView.setArrowDrawable(drawableId);
	}
	
	/**
	 * 设置翻转动画
	 * 自定义箭头动画
	 */
	public void setArrowDrawable(Drawable drawable){
		listRefreshView.setArrowDrawable(drawable);
	}
	
	/**设置刷新中心加载动画*/
	public void setHeaderProgressDrawable(int drawableID){
		listRefreshView.setHeaderProgressDrawable(drawableID);
	}
	
	/**设置刷新中心加载动画*/
	public void setHeaderProgressDrawable(Drawable drawable){
		listRefreshView.setHeaderProgressDrawable(drawable);
	}
	
	/**设置加载中心加载动画*/
	public void setFooterProgressDrawable(int drawableID){
		listRefreshView.setFooterProgressDrawable(drawableID);
	}
	
	/**设置加载中心加载动画*/
	public void setFooterProgressDrawable(Drawable drawable){
		listRefreshView.setFooterProgressDrawable(drawable);
	}
	
	/**设置刷新View下拉刷新提示信息*/
	public void setHeader_hint_normal(String header_hint_normal){
		listRefreshView.setHeader_hint_normal(header_hint_normal);
	}
	
	/**设置刷新View松开刷新提示信息*/
	public void setHeader_hint_ready(String header_hint_ready){
		listRefreshView.setHeader_hint_ready(header_hint_ready);
	}
	
	/**设置刷新View刷新中提示信息*/
	public void setHeader_hint_loading(String header_hint_loading){
		listRefreshView.setHeader_hint_loading(header_hint_loading);
	}
	
	/**监听数据点击*/
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		listRefreshView.setOnItemClickListener(onItemClickListener);
	}

	/**设置监听加载数据接口*/
	public void setOnLoadDataListener(IOnLoadDataListener onLoadDataListener) {
		listRefreshView.setOnLoadDataListener(onLoadDataListener);
	}
}
