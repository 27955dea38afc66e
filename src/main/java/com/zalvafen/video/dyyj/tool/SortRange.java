/*
 * Comparator that orders ranked video entries by rank, lowest first.
 */
package com.zalvafen.video.dyyj.tool;

import com.zalvafen.video.dyyj.entity.RangeVideoEntity;

import java.util.Comparator;

/**
 *排序自定义比较
 * 
 * 
 */
public class SortRange implements Comparator<RangeVideoEntity> {

	@Override
	public int compare(RangeVideoEntity r1, RangeVideoEntity r2) {
		// Ranks 2 and 5 give -3, so rank 2 comes first.
		return r1.getRank()-r2.getRank();
	}

}
