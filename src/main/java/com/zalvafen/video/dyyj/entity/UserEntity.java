/*
 * Profile holder whose nickname, real name, age, phone and email can be changed in place through
 * setters, while headUrl has only a getter. Age is a plain int with no range check, so 0 is both
 * the default and a storable value.
 */
package com.zalvafen.video.dyyj.entity;

/**
 * 用户信息
 */
public class UserEntity {
	private String nickname;
	private String realName;
	private int age;
	private String headUrl;
	private String phone;
	private String email;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
