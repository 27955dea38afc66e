/*
 * Tracks which page to request next and whether the current load is a refresh or a load-more.
 * refreshCurrPage is the usual entry point: a refresh resets to page 1, and a load-more adds one.
 */
package com.app.view.refresh;

/**
 * 列表页码和页码大小的控制管理类
 */
public class PageSizeManager  {

	private boolean isRefresh = true; //当前是否下拉刷新
	private int pageSize = 20; //服务器每次加载的数量
	protected int currentPage = 1; //当前应该加载的页码
	
	/**
	 * 当前如果加载到服务器数量大于等于pageSize，那么还有更多数据需要加载
	 */
	public boolean hasNextPage(int currentNum) {
		// With pageSize 20, a count of 20 gives true and 19 gives false, so a full final page
		// still leads to one more load.
		return currentNum >= pageSize;
	}

	public void refreshCurrPage(boolean isRefresh) {
		this.isRefresh = isRefresh;
		if (isRefresh) {
			resetCurrPage();
		} else {
			addCurrPage();
		}
	}
	
	/**
	 * 更新分页后，当前为下拉刷新
	 */
	public void resetCurrPage() {
		isRefresh = true;
		currentPage = 1;
	}

	/**
	 * 当前设置为非下拉刷新
	 */
	public void addCurrPage() {
		isRefresh = false;
		currentPage++;
	}

	/**
	 * 设置当前服务器每次加载的数据大小
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 当前是否为下拉刷新
	 */
	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	/**
	 * 获取当前页码,在加载服务器数据的时候使用
	 */
	public int getCurrentPage() {
		return currentPage;
	}
}
