/*
 * Registration body combining the account target and type, the verification code, password, device
 * id, platform and agreement value. Every field has its own setter and this class requires none of
 * them, so an unset int stays 0 and an unset string stays null.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 注册
 */
public class RegisterWebEntity {
	private String target;
	private int type;
	private String code;
	private String password;
	private String deviceId;
	private int platform;
	private int agreement;

	public void setTarget(String target) {
		this.target = target;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public void setAgreement(int agreement) {
		this.agreement = agreement;
	}
}
