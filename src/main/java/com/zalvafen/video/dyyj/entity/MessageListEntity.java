/*
 * Holds one message row: its id, a type that matches SystemAdapter's TYPE constants, the related
 * item id, and the title and time that SystemAdapter shows.
 */
package com.zalvafen.video.dyyj.entity;

/**
 * 消息列表项(type见SystemAdapter,itemId为对应详情的id)
 */
public class MessageListEntity {
	private int messageId;
	private int type;
	private int itemId;
	private String title;
	private String createTime;

	public int getMessageId() {
		return messageId;
	}

	public int getType() {
		return type;
	}

	public int getItemId() {
		return itemId;
	}

	public String getTitle() {
		return title;
	}

	public String getCreateTime() {
		return createTime;
	}
}
