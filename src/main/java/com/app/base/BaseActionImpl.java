/*
 * Runs a background computation on AsyTaskPool and delivers its result to an optional
 * IPostListener: execute wraps both listeners into one TaskListener, and callBack drops the result
 * when no post listener was given.
 */
package com.app.base;

import com.app.task.AsyTaskPool;
import com.app.task.TaskListener;

public class BaseActionImpl {

	protected AsyTaskPool asyTaskPool = new AsyTaskPool();

	public static interface IPostListener<T> {
		public void post(T result);
	}

	public static interface AsyTaskListener<T> {
		public T doInBackground();
	}

	public <T> void execute(final BaseActionImpl.AsyTaskListener<T> taskListener,
			final BaseActionImpl.IPostListener<T> postListener) {
		asyTaskPool.execute(new TaskListener<T>() {
			@Override
			public T doInBackground() {
				return taskListener.doInBackground();
			}

			@Override
			public void post(T t) {
				callBack(postListener, t);
			}

		});
	}

	private <T> void callBack(BaseActionImpl.IPostListener<T> postListener, T t) {
		if (postListener != null) {
			postListener.post(t);
		}

	}

}
