/*
 * Base for paged requests; page and size are fixed at construction and never checked.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 分页请求:页码和每页条数
 */
public class PageSizeWebEntity {
	private int page;
	private int size;

	public PageSizeWebEntity(int page, int size) {
		this.page = page;
		this.size = size;
	}
}
