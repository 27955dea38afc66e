/*
 * One row of the download table. DbOpenHelper.query fills these fields, and the application turns
 * the row into a DownFile at start-up.
 */
package com.zalvafen.video.dyyj.db.entity;

import com.app.db.annotation.Column;
import com.app.db.annotation.Id;
import com.app.db.annotation.Table;

/**
 * 离线下载记录:isFinish为1时已下载完成
 */
@Table(name = "DownloadVideoDbEntity")
public class DownloadVideoDbEntity {
	/**
	 * SQLite assigns this id. It sets getAll's order, and it has no getter.
	 */
	@Id
	@Column(name = "_id")
	private int _id;
	@Column(name = "videoId")
	private int videoId;
	@Column(name = "title")
	private String title;
	@Column(name = "cover")
	private String cover;
	@Column(name = "downUrl")
	private String downUrl;
	/**
	 * The lengths are long, so query reads them with getLong.
	 */
	@Column(name = "totalLength")
	private long totalLength;
	@Column(name = "downLength")
	private long downLength;
	@Column(name = "isFinish")
	private int isFinish;

	public int getVideoId() {
		return videoId;
	}

	public String getTitle() {
		return title;
	}

	public String getCover() {
		return cover;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public long getTotalLength() {
		return totalLength;
	}

	public long getDownLength() {
		return downLength;
	}

	public int getIsFinish() {
		return isFinish;
	}
}
