/*
 * Share record body: type and itemId name the shared object, shareType and platform describe the
 * share, and each defaults to 0 until set.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 分享记录
 */
public class ShareWebEntity {
	private int type;
	private int itemId;
	private int shareType;
	private int platform;

	public void setType(int type) {
		this.type = type;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}
}
