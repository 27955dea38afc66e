// Stand-in for the Umeng share SDK's UMWXHandler (not served by any registry): WeChat chat or moments.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
	private boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void showCompressToast(boolean show) {
	}

	@Override
	public int getRequestCode() {
		return toCircle ? 10087 : 10086;
	}
}
