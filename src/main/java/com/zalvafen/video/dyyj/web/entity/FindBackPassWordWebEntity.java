/*
 * Password reset body: target and type name the account, code is the verification code and
 * password the new one, each set separately.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 找回密码
 */
public class FindBackPassWordWebEntity {
	private String target;
	private int type;
	private String code;
	private String password;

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
}
