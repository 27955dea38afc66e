package com.umeng.login;

/**
 * 第三方授权回调，由UmengAuthorUtil调用
 */
public interface WeiboListener
{
	/** 授权出错 */
	void error();

	/** 授权结果，true表示拿到了uid */
	void author(boolean success);

	/** 取消授权 */
	void cancel();

	/** 开始获取用户信息 */
	void startGetUserinfo();

	/** 用户信息，获取失败时为null */
	void finishGetUserInfo(UserAuthEntity userAuthEntity);
}
