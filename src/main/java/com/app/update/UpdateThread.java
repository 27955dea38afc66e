/*
 * Runs IUpdateTask.doUpdate on a new thread inside a FutureTask. When it ends, the result is
 * posted to the Activity's UI thread for the IUpdateTaskResult.
 */
package com.app.update;

import android.app.Activity;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 线程运行更新任务，执行结果返回给调用者
 */
public class UpdateThread {
	
	private IUpdateTask updateTask;
	private IUpdateTaskResult taskResult;
	public UpdateThread(IUpdateTask updateTask){
		this.updateTask = updateTask;
	}
	
	public void execute(final Activity activity){
	FutureTask<UpdateVerEntity> futureTask = new FutureTask<UpdateVerEntity>(new UpdateCallable()){
			@Override
			protected void done() {
				// done runs on the worker thread after call returns or throws, so the result has
				// to be posted to the UI thread.
				super.done();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							taskResult.updateTaskResult(get());
						} catch (Exception e) {
							e.printStackTrace();
							// get rethrows any failure of doUpdate, which is then reported as a
							// null result.
							taskResult.updateTaskResult(null);
						} 
					}
				});
			}
		};
		Thread thread = new Thread(futureTask);
		thread.start();
	}
	
	/**
	 * 返回执行结果
	 * @param taskResult
	 */
	public void setTaskResult(IUpdateTaskResult taskResult) {
		// Must be set before execute, since done reads it.
		this.taskResult = taskResult;
	}
	
	private class UpdateCallable implements Callable<UpdateVerEntity>{
		@Override
		public UpdateVerEntity call() throws Exception {
			return updateTask.doUpdate();
		}
	}
}
