/*
 * Adds a sort value, which is 0 until set, to the page and size that PageSizeWebEntity handles.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 直播列表
 * 
 *
 */
public class LiveListWebEntity extends PageSizeWebEntity {
	private int sort;
	public LiveListWebEntity(int page, int size) {
		super(page, size);
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
	
	
}
