/*
 * Carries category id, platform and video id as bean properties; videoId is public, so it can also
 * be read or written directly.
 */
package com.zalvafen.video.dyyj.web.entity;

public class VideoDetailWebEntity {
	private int categoryId;
	private int platform;
	public  int videoId;
	
	public int getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public int getPlatform() {
		return platform;
	}
	public void setPlatform(int platform) {
		this.platform = platform;
	}
	
	public int getVideoId() {
		return videoId;
	}
	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}
	
	
}
