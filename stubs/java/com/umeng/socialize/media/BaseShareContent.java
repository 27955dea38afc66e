// Stand-in for the Umeng share SDK's BaseShareContent (not served by any registry): one platform's share content.
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {
	private String shareContent;
	private String title;
	private String targetUrl;
	private UMediaObject shareMedia;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareMedia(UMediaObject shareMedia) {
		this.shareMedia = shareMedia;
	}
}
