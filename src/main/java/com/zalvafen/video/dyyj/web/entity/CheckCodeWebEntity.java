/*
 * Verification-code check body: the same target, type and funType as CodeWebEntity plus the code
 * entered, all set through setters.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 校验验证码
 */
public class CheckCodeWebEntity {
	private String target;
	private int type;
	private int funType;
	private String code;

	public void setTarget(String target) {
		this.target = target;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setFunType(int funType) {
		this.funType = funType;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
