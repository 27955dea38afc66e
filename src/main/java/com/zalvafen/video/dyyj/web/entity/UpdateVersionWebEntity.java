/*
 * A request carrying platform, version number and channel number, all set together by its only
 * constructor. No no-argument constructor exists, so callers must supply all three values at
 * creation; setters can change them afterwards.
 */
package com.zalvafen.video.dyyj.web.entity;

public class UpdateVersionWebEntity {
	private int platform;
	private int versionNo;
	private int channelNo;

	public UpdateVersionWebEntity(int platform, int versionNo, int channelNo) {
		this.platform = platform;
		this.versionNo = versionNo;
		this.channelNo = channelNo;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public int getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(int versionNo) {
		this.versionNo = versionNo;
	}

	public int getChannelNo() {
		return channelNo;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

}
