/*
 * Holds one live stream's detail: ids, texts, stream and share links, start time, status, counts
 * and progress times. commentCount is the only field with a setter, so it is the only value
 * callers can change after the object is filled.
 */
package com.zalvafen.video.dyyj.entity;

/**
 * 直播详情(status 1未开始,2直播中,3已结束,4剪辑中;剪辑完成后videoId为录像视频)
 */
public class LiveDetailEntity {
	private int liveId;
	private int videoId;
	private String title;
	private String cover;
	private String description;
	private String liveUrl;
	private String shareUrl;
	private String shareContent;
	private String startTime;
	private int status;
	private int playCount;
	private int commentCount;
	/**
	 * progressTime and totalTime are long numbers, unlike the text times kept in play-history
	 * rows.
	 */
	private long progressTime;
	private long totalTime;

	public int getLiveId() {
		return liveId;
	}

	public int getVideoId() {
		return videoId;
	}

	public String getTitle() {
		return title;
	}

	public String getCover() {
		return cover;
	}

	public String getDescription() {
		return description;
	}

	public String getLiveUrl() {
		return liveUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getStatus() {
		return status;
	}

	public int getPlayCount() {
		return playCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public long getProgressTime() {
		return progressTime;
	}

	public long getTotalTime() {
		return totalTime;
	}
}
