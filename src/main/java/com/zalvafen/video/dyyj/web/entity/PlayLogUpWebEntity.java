/*
 * A play report request built on TypeWebEntity. The constructor passes type and itemId to the
 * superclass. The other fields are play time as a string, flow size and duration as longs, a
 * platform code and a device id, and each stays null or 0 until its setter is called.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 播放上报
 * 
 *
 */
public class PlayLogUpWebEntity extends TypeWebEntity {
	private String playTime;
	private long flowSize;
	private int platform;
	private String deviceId;
	private long duration;
	
	public PlayLogUpWebEntity(int type, int itemId) {
		super(type, itemId);
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public long getFlowSize() {
		return flowSize;
	}

	public void setFlowSize(long flowSize) {
		this.flowSize = flowSize;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
	
}
