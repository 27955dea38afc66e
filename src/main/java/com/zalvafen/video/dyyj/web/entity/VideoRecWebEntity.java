/*
 * Paged request for videos recommended against the given videoId.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 推荐视频请求
 */
public class VideoRecWebEntity extends PageSizeWebEntity {
	private int videoId;

	public VideoRecWebEntity(int page, int size, int videoId) {
		super(page, size);
		this.videoId = videoId;
	}
}
