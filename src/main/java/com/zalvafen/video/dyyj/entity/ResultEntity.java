/*
 * Read-only outcome of a comment review: the numeric result code, a reason, and the update time as
 * an unparsed string.
 */
package com.zalvafen.video.dyyj.entity;

/**
 * 评论处理结果(result 1未审核,2审核通过,3审核未通过,4已被删除)
 */
public class ResultEntity {
	private int result;
	private String reason;
	private String updateTime;

	public int getResult() {
		return result;
	}

	public String getReason() {
		return reason;
	}

	public String getUpdateTime() {
		return updateTime;
	}
}
