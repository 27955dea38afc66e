/*
 * Single-field body carrying one report id, set through the setter.
 */
package com.zalvafen.video.dyyj.web.entity;

/**
 * 举报id
 */
public class ReportWebEntity {
	private int reportId;

	public void setReportId(int reportId) {
		this.reportId = reportId;
	}
}
