/*
 * Read-only video list row with id, title, cover, intro, creation time and play count; unlike
 * VideoCategoryListEntity it has no comment count.
 */
package com.zalvafen.video.dyyj.entity;

/**
 * 视频列表项
 */
public class VideoListEntity {
	private int videoId;
	private String title;
	private String cover;
	private String intro;
	private String createTime;
	private int playCount;

	public int getVideoId() {
		return videoId;
	}

	public String getTitle() {
		return title;
	}

	public String getCover() {
		return cover;
	}

	public String getIntro() {
		return intro;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getPlayCount() {
		return playCount;
	}
}
