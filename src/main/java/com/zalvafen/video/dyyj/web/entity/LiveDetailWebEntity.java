/*
 * Carries a single live id as a bean property, which is 0 until set.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 直播详情
 * 
 *
 */
public class LiveDetailWebEntity {
	private int liveId;

	public int getLiveId() {
		return liveId;
	}

	public void setLiveId(int liveId) {
		this.liveId = liveId;
	}
	
	
}
