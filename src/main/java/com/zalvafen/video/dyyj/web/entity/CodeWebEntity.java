/*
 * Write-only request for a verification code; an unset type stays 0, which is neither of the two
 * listed types.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 获取验证码:目标(手机号或邮箱),类型(1手机,2邮箱),用途
 */
public class CodeWebEntity {
	private String target;
	private int type;
	private int funType;

	public void setTarget(String target) {
		this.target = target;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setFunType(int funType) {
		this.funType = funType;
	}
}
