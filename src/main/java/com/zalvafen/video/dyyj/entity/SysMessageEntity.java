/*
 * Read-only system message with title, body and creation time, the time kept as a string.
 */
package com.zalvafen.video.dyyj.entity;

/**
 * 系统消息详情
 */
public class SysMessageEntity {
	private String title;
	private String content;
	private String createTime;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}
}
