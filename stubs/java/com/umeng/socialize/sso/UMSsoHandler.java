// Stand-in for the Umeng sign-in SDK's UMSsoHandler (not served by any registry): a platform's
// single-sign-on handler, registered by request code; no platform app is ever opened.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
	public abstract int getRequestCode();

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	/**
	 * Empty here; Umeng's handler finishes the platform sign-in from this result.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
