/*
 * One home-page carousel entry: the annotations tag cover as the image address and title as its
 * caption for the imglist package, and videoId names the video.
 */
package com.zalvafen.video.dyyj.entity;

import com.app.view.imglist.annotation.ImgListTitle;
import com.app.view.imglist.annotation.ImgListUrl;

/**
 * 首页推荐(轮播图)
 */
public class RecommendListEntity {
	private int videoId;
	@ImgListUrl
	private String cover;
	@ImgListTitle
	private String title;

	public int getVideoId() {
		return videoId;
	}

	public String getCover() {
		return cover;
	}

	public String getTitle() {
		return title;
	}
}
