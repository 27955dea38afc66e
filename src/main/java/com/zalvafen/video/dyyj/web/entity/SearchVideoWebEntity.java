/*
 * Paged search request carrying the query word and a sort value, both fixed at construction.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 搜索视频请求
 */
public class SearchVideoWebEntity extends PageSizeWebEntity {
	private String word;
	private int sort;

	public SearchVideoWebEntity(int page, int size, String word, int sort) {
		super(page, size);
		this.word = word;
		this.sort = sort;
	}
}
