/*
 * Base request naming one object by type and itemId, both fixed at construction.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 类型和对象id的请求(type 1视频,2直播)
 */
public class TypeWebEntity {
	private int type;
	private int itemId;

	public TypeWebEntity(int type, int itemId) {
		this.type = type;
		this.itemId = itemId;
	}
}
