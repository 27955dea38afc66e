/*
 * Read-only update check result; force is a string, so callers compare its text rather than a
 * number or boolean.
 */
package com.zalvafen.video.dyyj.entity;

/**
 * 版本更新信息(force为更新状态)
 */
public class UpdateVersionEntity {
	private String versionName;
	private String updateInfo;
	private String downloadPath;
	private String force;

	public String getVersionName() {
		return versionName;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	public String getForce() {
		return force;
	}
}
