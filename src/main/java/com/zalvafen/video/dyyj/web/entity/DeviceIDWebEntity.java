/*
 * Single-field body carrying the device id given to the constructor.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 设备号
 */
public class DeviceIDWebEntity {
	private String deviceId;

	public DeviceIDWebEntity(String deviceId) {
		this.deviceId = deviceId;
	}
}
