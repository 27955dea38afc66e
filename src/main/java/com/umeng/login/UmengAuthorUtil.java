/*
 * Runs third-party login for Sina Weibo, QQ and WeChat through a social SDK service and reports
 * each outcome to one WeiboListener. getInstance stores the latest Context in a static field, and
 * only on its first call does it create the singleton and the shared UMSocialService. sinaAuthor,
 * tencentAuthor and weixinAuthor each save the listener, register their platform handler, then
 * start OAuth. A result with a non-empty uid leads to a platform-info request whose fields become
 * a UserAuthEntity. Activity results must be passed to authorCallBack so the registered SSO
 * handler can complete the flow.
 */
package com.umeng.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

public class UmengAuthorUtil
{
	private static Context mContext;

	private static UmengAuthorUtil instance = null;

	private static UMSocialService controller;

	private WeiboListener weiboListener;

	public static UmengAuthorUtil getInstance(Context context)
	{
		// This is overwritten on every call, even once the instance exists, so handlers, OAuth
		// calls and toasts use the Context from the latest call.
		mContext = context;
		if (instance == null)
		{
			instance = new UmengAuthorUtil();

			// This runs only when the singleton is first created, so the service is built once and
			// shared.
			init(context);
		}
		return instance;
	}

	private static void init(Context context)
	{
		controller = UMServiceFactory
				.getUMSocialService("com.umeng.login");
	}

	/**
	 * The stored Context is cast to Activity, so the last Context passed to getInstance must be an
	 * Activity before a QQ login.
	 */
	private void addQQSSoAuthor(String appId,String appKey)
	{
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) mContext,
				appId, appKey);
		qqSsoHandler.addToSocialSDK();
	}

	private void addSinaSSoAuthor()
	{
		// Putting the handler in the service config is what lets authorCallBack find it later by
		// request code.
		controller.getConfig().setSsoHandler(
				new SinaSsoHandler());
	}

	/**
	 *
	 * 新浪微博授权
	 */
	public void sinaAuthor(WeiboListener listener)
	{
		// Each login replaces the listener, so only the latest caller gets callbacks.
		weiboListener = listener;
		addSinaSSoAuthor();
		author(SHARE_MEDIA.SINA);
	}

	/**
	 *
	 * QQ授权
	 */
	public void tencentAuthor( String appId,String appKey,WeiboListener listener)
	{
		weiboListener = listener;
		addQQSSoAuthor(appId,appKey);
		author(SHARE_MEDIA.QQ);
	}

	/**
	 *
	 * 微信授权
	 */
	public void weixinAuthor(String appId,String secret, WeiboListener listener)
	{
		weiboListener = listener;
		addWXSupport(appId,secret);
		author(SHARE_MEDIA.WEIXIN);
	}

	/**
	 * 添加微信支持
	 */
	public void addWXSupport(String appId,String secret)
	{
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mContext, appId, secret);
		wxHandler.addToSocialSDK();
	}

	/**
	 *
	 * 解除授权
	 */
	public void deleteOauth(SHARE_MEDIA platform)
	{
		controller.deleteOauth(mContext, platform,
				new SocializeListeners.SocializeClientListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status, SocializeEntity entity) {
					}
				});
	}

	private void author(final SHARE_MEDIA media)
	{
		controller.doOauthVerify(mContext, media, new SocializeListeners.UMAuthListener()
		{

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform)
			{
				weiboListener.error();
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform)
			{
				// Success needs a non-empty uid; a null bundle or a missing uid reports
				// author(false) and skips the profile request.
				if (value != null && !TextUtils.isEmpty(value.getString("uid")))
				{
					weiboListener.author(true);
					getUserinfo(media, value.getString("uid"));
				}
				else
				{
					weiboListener.author(false);
				}

			}

			@Override
			public void onCancel(SHARE_MEDIA platform)
			{
				weiboListener.cancel();

			}

			@Override
			public void onStart(SHARE_MEDIA platform)
			{
			}
		});
	}

	/**
	 *
	 * 获取用户信息
	 *
	 * @param media
	 * @param uid
	 */
	private void getUserinfo(final SHARE_MEDIA media, final String uid)
	{
		controller.getPlatformInfo(mContext, media, new SocializeListeners.UMDataListener()
		{
			@Override
			public void onStart()
			{
				weiboListener.startGetUserinfo();
			}

			@Override
			public void onComplete(int status, Map<String, Object> info)
			{
				// Any status other than 200, or a null map, shows a failure toast and delivers
				// null.
				if (status == 200 && info != null)
				{
					UserAuthEntity userAuthEntity = new UserAuthEntity();
					userAuthEntity.setId(uid);
					// Adding an empty string turns a missing key into the text "null" rather than
					// a Java null, and the same holds for the fields below.
					String gender = info.get("gender") + "";
					if (media == SHARE_MEDIA.SINA)
					{
						// For Sina only, gender 1 becomes 男 and any other value 女. Other
						// platforms keep the raw value.
						gender = "1".equals(gender) ? "1" : "0";
						if ("1".equals(gender))
						{
							gender = "男";
						}
						else
						{
							gender = "女";
						}
					}
					userAuthEntity.setGender(gender);
					userAuthEntity
							.setDescription(info.get("description") + "");
					userAuthEntity.setHeadImg(info.get("profile_image_url")
							+ "");
					userAuthEntity.setNickName(info.get("screen_name") + "");
					weiboListener.finishGetUserInfo(userAuthEntity);
				}
				else
				{
					Toast.makeText(mContext, "获取用户信息失败",
							Toast.LENGTH_SHORT).show();
					weiboListener.finishGetUserInfo(null);
				}
			}
		});
	}

	public void authorCallBack(int requestCode, int resultCode, Intent data)
	{
		// A handler comes back only for request codes the SDK registered; any other result is
		// ignored and the listener is not called.
		UMSsoHandler ssoHandler = controller.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null)
		{
			weiboListener.startGetUserinfo();
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
