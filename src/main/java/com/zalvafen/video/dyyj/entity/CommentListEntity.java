/*
 * Holds one comment: its text, creation and update times, anonymity flag and the commenter's
 * details as a nested UserEntity. It has getters only.
 */
package com.zalvafen.video.dyyj.entity;

/**
 * 评论(anonymous 0实名,1匿名)
 */
public class CommentListEntity {
	private int commentId;
	private String content;
	private int anonymous;
	private String createTime;
	private String updateTime;
	private UserEntity userInfo;

	public int getCommentId() {
		return commentId;
	}

	public String getContent() {
		return content;
	}

	public int getAnonymous() {
		return anonymous;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public UserEntity getUserInfo() {
		return userInfo;
	}
}
