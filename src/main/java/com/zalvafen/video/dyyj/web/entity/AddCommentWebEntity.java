/*
 * Comment submission body: type and itemId from TypeWebEntity plus content; anonymous stays 0
 * unless setAnonymous is called.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 提交评论
 */
public class AddCommentWebEntity extends TypeWebEntity {
	private String content;
	private int anonymous;

	public AddCommentWebEntity(int type, int itemId, String content) {
		super(type, itemId);
		this.content = content;
	}

	public void setAnonymous(int anonymous) {
		this.anonymous = anonymous;
	}
}
