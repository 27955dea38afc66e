/*
 * Keeps the caller's list reference, not a copy; unset, it stays null.
 */
package com.zalvafen.video.dyyj.web.entity;

import java.util.List;

/**
 * 删除消息
 */
public class DelMessageWebEntity {
	private List<Integer> messageIds;

	public void setMessageIds(List<Integer> messageIds) {
		this.messageIds = messageIds;
	}
}
