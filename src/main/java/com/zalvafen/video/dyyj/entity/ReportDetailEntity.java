/*
 * Read-only report detail holding the reported content, the reason and the numeric result; both
 * times stay plain strings with no parsing here.
 */
package com.zalvafen.video.dyyj.entity;

/**
 * 举报详情(result 1评论没有问题,2评论已删除)
 */
public class ReportDetailEntity {
	private String content;
	private String reason;
	private int result;
	private String createTime;
	private String updateTime;

	public String getContent() {
		return content;
	}

	public String getReason() {
		return reason;
	}

	public int getResult() {
		return result;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}
}
