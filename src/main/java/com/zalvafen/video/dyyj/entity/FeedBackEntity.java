/*
 * Holds one feedback entry: the user's text, the time and the list of attached images, plus the
 * reply text and reply time. It has getters only.
 */
package com.zalvafen.video.dyyj.entity;

import java.util.List;

/**
 * 意见反馈详情
 */
public class FeedBackEntity {
	private String content;
	private String createTime;
	private List<String> imageList;
	private String replyContent;
	private String replyTime;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public List<String> getImageList() {
		return imageList;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getReplyTime() {
		return replyTime;
	}
}
