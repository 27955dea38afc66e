/*
 * Single-field body carrying the id of one comment.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 评论id
 */
public class CommentIdWebEntity {
	private int commentId;

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}
}
