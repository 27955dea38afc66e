/*
 * Holds one home-page category: its id, name and icon path, plus the list of videos shown under
 * it. It has getters only.
 */
package com.zalvafen.video.dyyj.entity;

import java.util.List;

/**
 * 首页专辑及其视频
 */
public class CategoryListEntity {
	private int categoryId;
	private String categoryName;
	private String iconPath;
	private List<VideoListEntity> videoList;

	public int getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getIconPath() {
		return iconPath;
	}

	public List<VideoListEntity> getVideoList() {
		return videoList;
	}
}
