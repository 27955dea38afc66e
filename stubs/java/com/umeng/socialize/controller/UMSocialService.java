// Stand-in for the Umeng share and sign-in SDK's UMSocialService (not served by any registry):
// no platform is reached; sharing, authorising, user info and de-authorising report success to the
// listener passed, on the main thread.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
	private final Handler main = new Handler(Looper.getMainLooper());
	private final SocializeEntity entity = new SocializeEntity();
	private SocializeConfig config = SocializeConfig.getSocializeConfig();
	private String shareContent;
	private UMediaObject shareMedia;

	public void setGlobalConfig(SocializeConfig config) {
		this.config = config;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMediaObject media) {
		shareMedia = media;
	}

	/**
	 * Shows nothing here, where Umeng's SDK opens its share board; the content and media set above
	 * are kept but never read.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
	}

	public void postShare(Activity activity, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(platform, 200, entity);
			}
		});
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(platform);
				Bundle value = new Bundle();
				// The uid is fixed (for SINA, "sina-uid"), where Umeng's SDK returns the platform
				// account's own id.
				value.putString("uid", platform.name().toLowerCase() + "-uid");
				listener.onComplete(value, platform);
			}
		});
	}

	public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("screen_name", platform.name().toLowerCase() + "用户");
				info.put("gender", 1);
				info.put("description", "");
				info.put("profile_image_url", "");
				listener.onComplete(200, info);
			}
		});
	}

	public void deleteOauth(Context context, SHARE_MEDIA platform, final SocializeListeners.SocializeClientListener listener) {
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(200, entity);
			}
		});
	}
}
