/*
 * Carries up to four playback addresses for one video and lets them cross Android components as a
 * Parcelable. writeToParcel and CREATOR must handle the four strings in the same order, url1
 * through url4, and a null address is written and restored as null.
 */
package com.zalvafen.video.dyyj.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频的播放地址:url1超清,url2高清,url3流畅,url4极速
 */
public class PlayObjectEntity implements Parcelable {
	private String url1;
	private String url2;
	private String url3;
	private String url4;

	public String getUrl1() {
		return url1;
	}

	/**
	 * Callers can replace url1 through this setter; inside this class the other three are assigned
	 * only when an object is rebuilt from a parcel.
	 */
	public void setUrl1(String url1) {
		this.url1 = url1;
	}

	public String getUrl2() {
		return url2;
	}

	public String getUrl3() {
		return url3;
	}

	public String getUrl4() {
		return url4;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url1);
		dest.writeString(url2);
		dest.writeString(url3);
		dest.writeString(url4);
	}

	public static final Creator<PlayObjectEntity> CREATOR = new Creator<PlayObjectEntity>() {
		@Override
		public PlayObjectEntity createFromParcel(Parcel source) {
			PlayObjectEntity entity = new PlayObjectEntity();
			entity.url1 = source.readString();
			entity.url2 = source.readString();
			entity.url3 = source.readString();
			entity.url4 = source.readString();
			return entity;
		}

		@Override
		public PlayObjectEntity[] newArray(int size) {
			return new PlayObjectEntity[size];
		}
	};
}
