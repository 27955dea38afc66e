/*
 * Persistent record of one download, mapped to the DownFile table by both ORMLite annotations and
 * the Table and Column annotations. It holds the source URL, cache folder, bytes downloaded and
 * total, a state code, file name parts, a video id, a title and a cover. The class has only
 * getters and setters and no logic.
 */
package com.app.download;

import com.app.db.annotation.Column;
import com.app.db.annotation.Id;
import com.app.db.annotation.Table;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@Table(name="DownFile")
@DatabaseTable(tableName="DownFile")
public class DownFile {
	/**
	 * Generated by the database on insert; ORMLite writes the new id back into the object after
	 * create.
	 */
	@Id
	@DatabaseField(generatedId = true)
	@Column(name="_id")
	private int _ID;
	
	/**
	 * Holds a DownFileState code; the int default 0 equals undownLoad.
	 */
	@DatabaseField
	@Column(name="state")
	private int state;
	
	@DatabaseField
	@Column(name="downUrl")
	private String downUrl;
	
	@DatabaseField
	@Column(name="downCacheFolder")
	private String downCacheFolder;
	
	/**
	 * downLength and totalLength are long, so sizes above 2 GB still fit.
	 */
	@DatabaseField
	@Column(name="downLength")
	private long downLength;
	
	@DatabaseField
	@Column(name="totalLength")
	private long totalLength;
	
	/**
	 * suffix, saveFileName and lastFilePath have only the ORMLite annotation and no Column, so
	 * only the ORMLite mapping stores them.
	 */
	@DatabaseField
	private String suffix;
	
	@DatabaseField
	private String saveFileName;
	
	@Column(name="videoId")
	@DatabaseField
	private int videoId;
	
	/**
	 * title and cover are public, so they can also be changed without the setters.
	 */
	@Column(name="title")
	@DatabaseField
	public String title;
	
	@Column(name="cover")
	@DatabaseField
	public String cover;
	
	public int getVideoId() {
		return videoId;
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



	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}
	
	/**
	 * Mapped like the other fields, even though it is declared among the methods.
	 */
	@DatabaseField
	private String lastFilePath;

	public int get_ID() {
		return _ID;
	}

	public void set_ID(int _ID) {
		this._ID = _ID;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public String getDownCacheFolder() {
		return downCacheFolder;
	}

	public void setDownCacheFolder(String downCacheFolder) {
		this.downCacheFolder = downCacheFolder;
	}

	public long getDownLength() {
		return downLength;
	}

	public void setDownLength(long downLength) {
		this.downLength = downLength;
	}

	public long getTotalLength() {
		return totalLength;
	}

	public void setTotalLength(long totalLength) {
		this.totalLength = totalLength;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getSaveFileName() {
		return saveFileName;
	}

	public void setSaveFileName(String saveFileName) {
		this.saveFileName = saveFileName;
	}

	public String getLastFilePath() {
		return lastFilePath;
	}

	public void setLastFilePath(String lastFilePath) {
		this.lastFilePath = lastFilePath;
	}

}
