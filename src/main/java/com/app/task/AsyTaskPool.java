/*
 * Runs TaskListener.doInBackground on a shared thread pool that grows as needed, then passes its
 * result to post on the main thread through a Handler.
 */
package com.app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Handler;
import android.os.Looper;

/**
 * 异步任务池
 */
public class AsyTaskPool {
	private static final ExecutorService executorService = Executors.newCachedThreadPool();
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public <T> void execute(final TaskListener<T> taskListener) {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				// If this throws, the exception ends this runnable and post is never called.
				final T t = taskListener.doInBackground();
				handler.post(new Runnable() {
					@Override
					public void run() {
						taskListener.post(t);
					}
				});
			}
		});
	}
}
