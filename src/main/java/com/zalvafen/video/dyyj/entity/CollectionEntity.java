/*
 * Holds one saved favourite, either a video or a live stream as objectType tells. It carries the
 * title, cover, intro, play count and comment count, with getters only.
 */
package com.zalvafen.video.dyyj.entity;

/**
 * 收藏项(objectType 1视频,2直播)
 */
public class CollectionEntity {
	private int objectId;
	private int objectType;
	private String title;
	private String cover;
	private String intro;
	private int playCount;
	private int commentCount;

	public int getObjectId() {
		return objectId;
	}

	public int getObjectType() {
		return objectType;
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

	public int getPlayCount() {
		return playCount;
	}

	public int getCommentCount() {
		return commentCount;
	}
}
