/*
 * Pairs an integer rank with one video category list entity; rank is 0 and video is null until
 * their setters run.
 */
package com.zalvafen.video.dyyj.entity;

public class RangeVideoEntity {
	private int rank;
	private VideoCategoryListEntity video;

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public VideoCategoryListEntity getVideo() {
		return video;
	}

	public void setVideo(VideoCategoryListEntity video) {
		this.video = video;
	}
}
