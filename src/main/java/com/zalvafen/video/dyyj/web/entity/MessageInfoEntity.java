/*
 * Single-field body carrying one message id, set through the setter.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 消息id
 */
public class MessageInfoEntity {
	private int messageId;

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}
}
