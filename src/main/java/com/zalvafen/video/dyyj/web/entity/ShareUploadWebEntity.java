/*
 * Adds a share type to the type and item id that TypeWebEntity receives through the constructor.
 */
package com.zalvafen.video.dyyj.web.entity;

public class ShareUploadWebEntity extends TypeWebEntity {

	private int shareType;
	
	public ShareUploadWebEntity(int type,int itemId,int shareType) {
		super(type, itemId);
		this.shareType=shareType;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}
	
}
