/*
 * Paged ranking request whose sort value is stored alongside page and size.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 排行榜请求
 */
public class RangeVideoWebEntity extends PageSizeWebEntity {
	private int sort;

	public RangeVideoWebEntity(int page, int size, int sort) {
		super(page, size);
		this.sort = sort;
	}
}
