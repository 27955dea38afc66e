/*
 * Comparator that sorts live channel entries by play count, highest first.
 */
package com.zalvafen.video.dyyj.tool;

import com.zalvafen.video.dyyj.entity.LiveListEntity;

import java.util.Comparator;

/**
 * 直播频道排序比较器
 * 
 * 
 */
public class LiveRange implements Comparator<LiveListEntity> {

	@Override
	public int compare(LiveListEntity r1, LiveListEntity r2) {
		// For counts 50 and 80 this returns 30, so the entry with 80 sorts first.
		return r2.getPlayCount() - r1.getPlayCount();
	}

}
