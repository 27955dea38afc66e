/*
 * Keeps one process-wide fixed thread pool for download tasks, created in a static initializer.
 * execute submits work to it. shutdown and shutdownNow stop the pool and then block the calling
 * thread until every task has ended. The constructor only builds the pool while it is null, so a
 * stopped pool is never replaced.
 */
package com.app.download;

import com.app.common.AppUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DownLoadThreadPool {
	private static DownLoadThreadPool downLoadThreadPool= null;
	private static int exeTaskNum=0;
	private static ExecutorService executorService=null;
	protected DownLoadThreadPool() {
		if(executorService==null){
			if(exeTaskNum==0){
				// Three threads per core as reported by AppUtil.getNumCores, e.g. 4 cores give 12
				// threads.
				exeTaskNum=AppUtil.getNumCores()*3;
			}
			executorService = Executors.newFixedThreadPool(exeTaskNum);
		}
	}
	static{
		downLoadThreadPool= new DownLoadThreadPool();
	}
	
	public static DownLoadThreadPool getInstance( ) {
		return downLoadThreadPool;
	}
	
	public void execute(Runnable runnable){
		// submit returns a Future that is discarded, so an exception thrown by the runnable stays
		// inside it and is not reported.
		executorService.submit(runnable);
	}
	
	public static ExecutorService getExecutorService(){
		return executorService;
	}
	
	public void shutdownNow(){
		if(!executorService.isTerminated()){
			executorService.shutdownNow();
			listenShutdown();
		}
	}
	
	public  void shutdown(){
		if(!executorService.isTerminated()){
			executorService.shutdown();
			listenShutdown();
		}
	}
	
	public void listenShutdown(){
		// Polls in 1 ms steps until every task has finished. An interruption leaves the loop
		// through the catch.
		try {
			while(!executorService.awaitTermination(1, TimeUnit.MILLISECONDS));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
