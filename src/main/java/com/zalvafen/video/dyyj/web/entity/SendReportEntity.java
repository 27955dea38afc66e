/*
 * Report submission: the type and itemId of the reported object plus free-text content.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 举报
 */
public class SendReportEntity extends TypeWebEntity {
	private String content;

	public SendReportEntity(int type, int itemId, String content) {
		super(type, itemId);
		this.content = content;
	}
}
