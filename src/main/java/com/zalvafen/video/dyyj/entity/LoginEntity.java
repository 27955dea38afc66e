/*
 * Holds a login response: the token, a tip message and the user's details, with getters only.
 */
package com.zalvafen.video.dyyj.entity;

/**
 * 登录结果:令牌、提示和用户信息
 */
public class LoginEntity {
	private String token;
	private String tip;
	private UserEntity userInfo;

	public String getToken() {
		return token;
	}

	public String getTip() {
		return tip;
	}

	public UserEntity getUserInfo() {
		return userInfo;
	}
}
