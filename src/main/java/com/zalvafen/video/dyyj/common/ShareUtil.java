/*
 * Opens the share panel for WeChat, WeChat Moments and Sina Weibo with a video card built from the
 * link, cover and title. Right after that, it posts a share record to the server.
 */
package com.zalvafen.video.dyyj.common;

import android.content.Context;

import com.example.umshare.ShareImpl;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMVideo;
import com.zalvafen.video.dyyj.action.impl.CommonActionImpl;
import com.zalvafen.video.dyyj.web.entity.ShareWebEntity;

/**
 * 分享视频或直播:打开友盟分享面板,并上传一条分享记录
 */
public class ShareUtil {

	private ShareImpl shareImpl;

	public ShareUtil(Context context) {
		shareImpl = ShareImpl.getInstance(context, new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA });
	}

	/**
	 * @param type 1:视频 2:直播
	 */
	public void shareVideo(int type, int itemId, String title, String content, String cover, String shareUrl) {
		UMVideo umVideo = new UMVideo(shareUrl);
		umVideo.setThumb(cover);
		umVideo.setTitle(title);
		shareImpl.share(title, content, shareUrl, umVideo);
		ShareWebEntity shareWebEntity = new ShareWebEntity();
		shareWebEntity.setType(type);
		shareWebEntity.setItemId(itemId);
		// Platform and share type are always 1. The record is posted as soon as the panel opens,
		// whichever platform is picked and even if none is.
		shareWebEntity.setPlatform(1);
		shareWebEntity.setShareType(1);
		new CommonActionImpl().shareInsert(shareWebEntity);
	}
}
