/*
 * Read-only hot search word with an integer sort value for ordering.
 */
package com.zalvafen.video.dyyj.entity;

/**
 * 热门搜索词
 */
public class SearchWordEntity {
	private String word;
	private int sort;

	public String getWord() {
		return word;
	}

	public int getSort() {
		return sort;
	}
}
