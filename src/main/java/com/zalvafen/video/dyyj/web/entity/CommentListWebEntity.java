/*
 * Paged comment list request for one object, chosen by type and itemId alongside page and size.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 评论列表请求
 */
public class CommentListWebEntity extends PageSizeWebEntity {
	private int type;
	private int itemId;

	public CommentListWebEntity(int page, int size, int type, int itemId) {
		super(page, size);
		this.type = type;
		this.itemId = itemId;
	}
}
