/*
 * Read-only holder for a commented object's title, cover and intro; nothing in this class assigns
 * them.
 */
package com.zalvafen.video.dyyj.entity;

/**
 * 被评论的对象
 */
public class ObjectEntity {
	private String title;
	private String cover;
	private String intro;

	public String getTitle() {
		return title;
	}

	public String getCover() {
		return cover;
	}

	public String getIntro() {
		return intro;
	}
}
