// Stand-in for the Umeng sign-in SDK's QZoneSsoHandler (not served by any registry).
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
	}

	@Override
	public int getRequestCode() {
		return 5657;
	}
}
