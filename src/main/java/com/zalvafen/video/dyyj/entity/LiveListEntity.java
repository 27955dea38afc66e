/*
 * Holds one live stream list item: id, title, cover, intro, start and publish times, status and
 * play count. LiveRecoAdapter shows its cover and title.
 */
package com.zalvafen.video.dyyj.entity;

/**
 * 直播列表项(status 1未开始,2直播中,3已结束,4剪辑中)
 */
public class LiveListEntity {
	private int liveId;
	private String title;
	private String cover;
	private String intro;
	private String startTime;
	private String publishTime;
	private int status;
	private int playCount;

	public int getLiveId() {
		return liveId;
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

	public String getStartTime() {
		return startTime;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public int getStatus() {
		return status;
	}

	public int getPlayCount() {
		return playCount;
	}
}
