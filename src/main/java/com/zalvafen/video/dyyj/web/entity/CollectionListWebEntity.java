/*
 * One item of a batch collection removal, naming an object by type and itemId.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 批量取消收藏的一项
 */
public class CollectionListWebEntity {
	private int type;
	private int itemId;

	public void setType(int type) {
		this.type = type;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
}
