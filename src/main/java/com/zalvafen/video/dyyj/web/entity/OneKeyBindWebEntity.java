/*
 * Adds a device id to every binding field inherited from BindAccountWebEntity.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 一键注册用户绑定账号
 */
public class OneKeyBindWebEntity extends BindAccountWebEntity {
	private String deviceId;

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
