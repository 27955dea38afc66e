/*
 * Receives the task's result on the UI thread; null means no result or a failure.
 */
package com.app.update;

/**
 * 执行任务的结果
 *
 */
public interface IUpdateTaskResult {
	public void updateTaskResult(UpdateVerEntity updateVerEntity);
}
