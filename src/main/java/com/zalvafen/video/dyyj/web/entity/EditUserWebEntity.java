/*
 * Profile edit body; setters fill nickName, realName and age, and any field not set keeps null or
 * 0.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 修改用户资料
 */
public class EditUserWebEntity {
	private String nickName;
	private String realName;
	private int age;

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setAge(int age) {
		this.age = age;
	}
}
