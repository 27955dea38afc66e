/*
 * Write-only body carrying the current and the new password, both null until their setters run.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 修改密码
 */
public class ChangePassWebEntity {
	private String orgPassword;
	private String newPassword;

	public void setOrgPassword(String orgPassword) {
		this.orgPassword = orgPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
