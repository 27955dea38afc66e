/*
 * A paged request that also carries a live id; the constructor hands page and size to
 * PageSizeWebEntity and stores liveId.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 推荐直播
 *
 */
public class LiveRecoWebEntity extends PageSizeWebEntity {
	private int liveId;

	public LiveRecoWebEntity(int page, int size, int liveId) {
		super(page, size);
		this.liveId = liveId;
	}

	public int getLiveId() {
		return liveId;
	}

	public void setLiveId(int liveId) {
		this.liveId = liveId;
	}
	
	
}
