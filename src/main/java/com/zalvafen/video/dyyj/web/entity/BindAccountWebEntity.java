/*
 * Write-only body for binding an account; each field has its own setter, and unset strings stay
 * null while bingType stays 0.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 绑定账号(bingType 1:手机号,2邮箱)
 */
public class BindAccountWebEntity {
	private String bindAccount;
	private int bingType;
	private String code;
	private String password;

	public void setBindAccount(String bindAccount) {
		this.bindAccount = bindAccount;
	}

	public void setBingType(int bingType) {
		this.bingType = bingType;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
