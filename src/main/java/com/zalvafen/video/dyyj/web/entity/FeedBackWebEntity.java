/*
 * Single-field body carrying one feedback id, set through the setter.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 意见反馈id
 */
public class FeedBackWebEntity {
	private int feedbackId;

	public void setFeedbackId(int feedbackId) {
		this.feedbackId = feedbackId;
	}
}
