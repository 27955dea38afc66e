/*
 * Wraps an inflated refresh-list layout and turns its pull-down refresh, load-more and empty-view
 * retry events into one load callback that also tracks the page. Each of the three triggers goes
 * through startLoadData. It first moves the shared PageSizeManager: back to page 1 on a refresh,
 * or forward one page on a load-more. It then calls onLoadData, which records the mode and passes
 * it to the outside IOnLoadDataListener. Item clicks are shifted by one before they reach the
 * outside listener. Most other methods forward their settings straight to the inner list view.
 */
package com.app.view.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;

import com.app.frame.R;
import com.app.view.UIEmptyLayout;
import com.app.view.UIOriginalRefreshListView;

/**
 * 列表刷新View，用户可以在xml里面进行配置,不必要每个页面都进行冗余的布局
 * 用法(activity_main.xml)
	 *   <pre>
	    	 <com.app.view.refresh.UIListRefreshView
		            android:id="@+id/bl_listrefreshview"
		            android:layout_width="match_parent"
		            android:layout_height="match_parent"/>
		  </pre>
 * 
 * 获取列表控件并进行相关设置
 *   <pre>
	  UIListRefreshView lfv = (UIListRefreshView)findViewById(R.id.bl_listrefreshview);
	  lfv.addHeadView(this.getCurrView(),false);
		lfv.setAdapter(getAdapter());
			
		lfv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final String currInfo = (String) currListInformations.get(position);
			}
		});
			
		lfv.setOnLoadDataListener(new IOnLoadDataListener() {
			@Override
			public void onLoadData(boolean isRefresh) {
				loadList(isRefresh);
			}
		});
	  </pre>
 *
 */
public   class  ListRefreshView implements IRefreshManagerView  {
	/**
	 * Page state shared with callers through getPageSizeManager; it is updated before every load,
	 * so the listener can read the page it should fetch.
	 */
	private PageSizeManager pageSizeManager = new PageSizeManager(); //分页
	private UIEmptyLayout emptyLayoutView;
	private OnItemClickListener onItemClickListener;
	private IOnLoadDataListener onLoadDataListener; //外部实现加载数据接口
	private View view;  //本身的View
	private UIOriginalRefreshListView listView;
	public ListRefreshView(Context context) {
		// A retry from the empty layout counts as a full refresh, so paging starts again at page
		// 1.
		emptyLayoutView = new UIEmptyLayout(context){
			@Override
			public void onLoadData() {
				startLoadData(true);
			}
		};
		// Inflated once with no parent, so the root's layout params are left to whichever view it
		// is later added to; onCreateView returns this same instance.
		view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_refresh_view, null);
		listView = (UIOriginalRefreshListView) view.findViewById(R.id.lvRefreshList);
		// Runs after listView is looked up, because the empty layout is tied to that list.
		emptyLayoutView.initEmptyLayoutView(listView);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 去掉刷新头部占用的位置
				int _position = position-1;
				// The listener field is read at click time, so it can be set before or after
				// construction; while it is unset, clicks are dropped.
				if(onItemClickListener != null)
					onItemClickListener.onItemClick(parent, view, _position, id);
			}
		});
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-down refresh restarts at page 1, while reaching the list end asks for the
				// next page.
				startLoadData(true);
			}
			@Override
			public void onLoadMore() {
				startLoadData(false);
			}
		});
	}
	
	
	/**
	 * 设置控件中间界面的背景
	 */
	public void setRefreshBackgroundResource(int resid){
		listView.setRefreshBackgroundResource(resid);
	}
	
	/**设置当前控件的背景色*/
	public void setRefreshBackgroundColor(int color){
		listView.setRefreshBackgroundColor(color);
	}
	
	public void setBackgroundColor(int color){
		listView.setBackgroundColor(color);
	}
	
	/**
	 * 设置开始进行刷新操作
	 */
	private void startLoadData(boolean isRefresh) {
		// The page must move before the listener runs, so that getCurrentPage already returns the
		// page to fetch. Example: after page 3, a load-more gives 4, and a refresh gives 1.
		pageSizeManager.refreshCurrPage(isRefresh);
		onLoadData(isRefresh);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater){
		return view;
	}


	@Override
	public void stopRefresh() {
		// Both indicators are stopped, so one call ends either kind of load.
		listView.stopRefresh();
		listView.stopLoadMore();
	}


	@Override
	public void enableLoadMore(boolean enabled) {
		listView.setPullLoadEnable(enabled);
	}

	@Override
	public AbsListView getAbsListView() {
		return listView;
	}
	
	/***
	 * 获取可以刷新的列表，用于一些特殊需求
	 * 
	 */
	public UIOriginalRefreshListView  getRefreshListView(){
		return listView;
	}
	
	/**
	 * 真正加载数据方法
	 */
	@Override
	public void onLoadData(boolean isRefresh) {
		// When called through startLoadData, this repeats the flag refreshCurrPage already set.
		// When called directly, only the flag changes and the page number stays as it is.
		pageSizeManager.setRefresh(isRefresh);
		if(null != onLoadDataListener){
			onLoadDataListener.onLoadData(isRefresh);
		}
	}
	
	/**
	 * 获取空控件,供必要的时候使用，比如需要重新设置图片
	 */
	@Override
	public UIEmptyLayout getEmptyLayoutView() {
		return emptyLayoutView;
	}
	
	/**
	 * 分页管理对象
	 */
	@Override
	public PageSizeManager getPageSizeManager() {
		return pageSizeManager;
	}

	@Override
	public void enableRefresh(boolean enabled) {
		listView.setPullRefreshEnable(enabled);
	}
	
	public void addHeadView(View headerView,boolean isInitAddHead){
		listView.addXHeadView(headerView,isInitAddHead);
	}
	
	
	public void showHead(){
		listView.showHeadView();
	}


	public void setAdapter(BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}
	
	/**
	 * 设置列表刷新箭头的图片
	 * @param drawableID
	 */
	public void setArrowDrawable(int drawableID){
		listView.setArrowDrawable(drawableID);
	}
	
	public void setArrowDrawable(Drawable drawable){
	    listView.setArrowDrawable(drawable);
	}
	
	/**设置刷新中心加载动画*/
	public void setHeaderProgressDrawable(int drawableID){
		listView.setHeaderProgressDrawable(drawableID);
	}
	
	/**设置刷新中心加载动画*/
	public void setHeaderProgressDrawable(Drawable drawable){
		listView.setHeaderProgressDrawable(drawable);
	}
	
	/**设置加载中心加载动画*/
	public void setFooterProgressDrawable(int drawableID){
		listView.setFooterProgressDrawable(drawableID);
	}
	
	/**设置加载中心加载动画*/
	public void setFooterProgressDrawable(Drawable drawable){
		listView.setFooterProgressDrawable(drawable);
	}
	
	/**设置刷新View下拉刷新提示信息*/
	public void setHeader_hint_normal(String header_hint_normal){
		listView.setHeader_hint_normal(header_hint_normal);
	}
	
	/**设置刷新View松开刷新提示信息*/
	public void setHeader_hint_ready(String header_hint_ready){
		listView.setHeader_hint_ready(header_hint_ready);
	}
	
	/**设置刷新View刷新中提示信息*/
	public void setHeader_hint_loading(String header_hint_loading){
		listView.setHeader_hint_loading(header_hint_loading);
	}


	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnLoadDataListener(IOnLoadDataListener onLoadDataListener) {
		this.onLoadDataListener = onLoadDataListener;
	}
	
	/**
	 * Returns the page set by the latest refreshCurrPage call, or 1 before any load.
	 */
	public int getCurrentPage(){
		return pageSizeManager.getCurrentPage();
	}
}
