/*
 * Full description of one video that is passed between screens as a Parcelable, with a nested
 * PlayObjectEntity for the per-quality addresses. writeToParcel and createFromParcel must list the
 * eleven fields in the same order and types: two ints, five strings, two ints, one long, then the
 * nested parcelable. A new field must go at the same position in both, or every later field is
 * read from the wrong bytes.
 */
package com.zalvafen.video.dyyj.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频详情;playObject为各清晰度的播放地址,totalTime为时长(秒)
 */
public class VideoDetailEntity implements Parcelable {
	private int videoId;
	private int categoryId;
	private String title;
	private String cover;
	private String intro;
	private String shareUrl;
	private String createTime;
	private int playCount;
	private int commentCount;
	private long totalTime;
	private PlayObjectEntity playObject;

	public int getVideoId() {
		return videoId;
	}

	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}

	public int getCategoryId() {
		return categoryId;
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

	public String getIntro() {
		return intro;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getPlayCount() {
		return playCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	/**
	 * Changes the comment count in place; the value is not checked, so a negative count is stored
	 * as given.
	 */
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public long getTotalTime() {
		return totalTime;
	}

	public PlayObjectEntity getPlayObject() {
		return playObject;
	}

	/**
	 * Replaces all four quality addresses at once; null is allowed and round-trips through the
	 * parcel as null.
	 */
	public void setPlayObject(PlayObjectEntity playObject) {
		this.playObject = playObject;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(videoId);
		dest.writeInt(categoryId);
		dest.writeString(title);
		dest.writeString(cover);
		dest.writeString(intro);
		dest.writeString(shareUrl);
		dest.writeString(createTime);
		dest.writeInt(playCount);
		dest.writeInt(commentCount);
		// totalTime is a long, so writeLong here must pair with readLong below; an int on either
		// side shifts the nested object.
		dest.writeLong(totalTime);
		dest.writeParcelable(playObject, flags);
	}

	public static final Creator<VideoDetailEntity> CREATOR = new Creator<VideoDetailEntity>() {
		@Override
		public VideoDetailEntity createFromParcel(Parcel source) {
			VideoDetailEntity entity = new VideoDetailEntity();
			entity.videoId = source.readInt();
			entity.categoryId = source.readInt();
			entity.title = source.readString();
			entity.cover = source.readString();
			entity.intro = source.readString();
			entity.shareUrl = source.readString();
			entity.createTime = source.readString();
			entity.playCount = source.readInt();
			entity.commentCount = source.readInt();
			entity.totalTime = source.readLong();
			// The class loader of PlayObjectEntity lets the parcel find that type's CREATOR; a
			// null playObject comes back as null.
			entity.playObject = source.readParcelable(PlayObjectEntity.class.getClassLoader());
			return entity;
		}

		@Override
		public VideoDetailEntity[] newArray(int size) {
			return new VideoDetailEntity[size];
		}
	};
}
