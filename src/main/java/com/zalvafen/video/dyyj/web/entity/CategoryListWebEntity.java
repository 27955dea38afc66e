/*
 * Paged request for one category's videos; page and size go to PageSizeWebEntity, categoryId and
 * sort are fixed at construction.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 专辑视频列表请求
 */
public class CategoryListWebEntity extends PageSizeWebEntity {
	private int categoryId;
	private int sort;

	public CategoryListWebEntity(int page, int size, int categoryId, int sort) {
		super(page, size);
		this.categoryId = categoryId;
		this.sort = sort;
	}
}
