/*
 * One play-history row. Each @Column field maps to the column of the same name, and DbOpenHelper
 * fills or reads it by reflection. The setters let callers build a row before inserting it.
 */
package com.zalvafen.video.dyyj.db.entity;

import com.app.db.annotation.Column;
import com.app.db.annotation.Id;
import com.app.db.annotation.Table;

/**
 * 播放历史:typeId 1直播,2视频;playTime上次播放到的时间,duration总时长
 */
@Table(name = "PlayVideoDbEntity")
public class PlayVideoDbEntity {
	/**
	 * Left at 0 and skipped by toValues so that SQLite assigns the id. query fills it back when
	 * reading.
	 */
	@Id
	@Column(name = "_id")
	private int _id;
	@Column(name = "videoId")
	private int videoId;
	@Column(name = "typeId")
	private int typeId;
	@Column(name = "title")
	private String title;
	@Column(name = "cover")
	private String cover;
	/**
	 * playTime and duration are stored as text, so they are saved and read back exactly as given.
	 */
	@Column(name = "playTime")
	private String playTime;
	@Column(name = "duration")
	private String duration;

	public int getVideoId() {
		return videoId;
	}

	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}
}
