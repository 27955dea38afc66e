package com.zalvafen.video.dyyj.tool;

/**
 * 判断用户是否登陆
 * 
 */
public interface IsLogin {
	/* 是否登陆 */
	public void Login(boolean isLogin);
}
