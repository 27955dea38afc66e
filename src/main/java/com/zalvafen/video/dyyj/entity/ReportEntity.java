/*
 * Holds a video detail, a comment and a report detail together so one object can carry all three;
 * each field is a plain reference, null until its setter is called.
 */
package com.zalvafen.video.dyyj.entity;

public class ReportEntity {
	private VideoDetailEntity video;
	private CommentListEntity comment;
	private ReportDetailEntity report;

	public VideoDetailEntity getVideo() {
		return video;
	}

	public void setVideo(VideoDetailEntity video) {
		this.video = video;
	}

	public CommentListEntity getComment() {
		return comment;
	}

	public void setComment(CommentListEntity comment) {
		this.comment = comment;
	}

	public ReportDetailEntity getReport() {
		return report;
	}

	public void setReport(ReportDetailEntity report) {
		this.report = report;
	}
}
