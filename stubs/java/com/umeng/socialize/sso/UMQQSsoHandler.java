// Stand-in for the Umeng sign-in SDK's UMQQSsoHandler (not served by any registry).
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	@Override
	public int getRequestCode() {
		return 5658;
	}
}
