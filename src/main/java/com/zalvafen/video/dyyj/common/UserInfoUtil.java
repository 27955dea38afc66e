/*
 * Stores the logged-in user as JSON under one key in the app's config file, and parses that text
 * back into a UserEntity when read.
 */
package com.zalvafen.video.dyyj.common;

import android.content.Context;
import android.text.TextUtils;

import com.app.file.AppConfigFileImpl;
import com.app.parse.JsonTools;
import com.zalvafen.video.dyyj.entity.UserEntity;

/**
 * 登录用户的信息,以JSON存在配置文件中,重启后仍在
 */
public class UserInfoUtil {
	private static final String USER_INFO = "userInfo";

	public static void saveUserinfo(Context context, UserEntity userEntity) {
		AppConfigFileImpl.saveParams(context, USER_INFO, JsonTools.getJsonString(userEntity));
	}

	/** 没有保存过时返回null */
	public static UserEntity getUserinfo(Context context) {
		String json = AppConfigFileImpl.getStringParams(context, USER_INFO);
		// Null or empty text means nothing has been saved, so null is returned without parsing.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		return JsonTools.getBean(json, UserEntity.class);
	}
}
