// Stand-in for the Umeng share SDK's SHARE_MEDIA platform list (not served by any registry).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, SINA, QQ
}
