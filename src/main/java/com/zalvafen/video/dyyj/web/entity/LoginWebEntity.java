/*
 * Login body with account and password, both null until their setters run.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 登录
 */
public class LoginWebEntity {
	private String account;
	private String password;

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
