// Stand-in for the Umeng sign-in SDK's SinaSsoHandler (not served by any registry).
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
	@Override
	public int getRequestCode() {
		return 5650;
	}
}
