/*
 * Single-field body carrying the video id given to the constructor.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 视频id
 */
public class VideoIdWebEntity {
	private int videoId;

	public VideoIdWebEntity(int videoId) {
		this.videoId = videoId;
	}
}
