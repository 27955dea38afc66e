package com.zalvafen.video.dyyj.constants;

/**
 * 保存在配置文件中的键
 */
public class DataContants {
	/** 记住的账号 */
	public static final String USERNAME = "username";
	/** 记住的密码 */
	public static final String USERPASSWORD = "userpassword";
	/** 是否已登录 */
	public static final String LOGIN_STATE = "login_state";
	/** 是否可以分享 */
	public static final String ISSHARE = "isShare";
	/** 是否可以评论 */
	public static final String ISCOMMENT = "isComment";
}
