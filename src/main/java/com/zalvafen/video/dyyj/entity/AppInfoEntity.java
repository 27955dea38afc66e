/*
 * Carries two integer flags, isComment and isShare, through plain getters and setters; nothing
 * shown here gives their values a meaning.
 */
package com.zalvafen.video.dyyj.entity;

public class AppInfoEntity {
	private int isComment;
	private int isShare;
	

	public int getIsComment() {
		return isComment;
	}

	public void setIsComment(int isComment) {
		this.isComment = isComment;
	}

	public int getIsShare() {
		return isShare;
	}

	public void setIsShare(int isShare) {
		this.isShare = isShare;
	}
}
