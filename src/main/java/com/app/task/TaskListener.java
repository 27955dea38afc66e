/*
 * Callbacks driven by AsyTaskPool.execute, which calls doInBackground first and then post.
 */
package com.app.task;

/**
 * 异步任务：doInBackground在工作线程执行，post在主线程接收结果
 */
public interface TaskListener<T> {
	public T doInBackground();

	public void post(T t);
}
