/*
 * Runs one DownFile's download on the shared DownLoadThreadPool and reports its progress.
 * download() stores the file and submits a DownloadThread that is built with this downloader.
 * update() saves the record through the DAO, queues a listener notification 500 ms later, and
 * removes this loader from the manager once the state is downloadComplete. sendSdCardFillMsg()
 * routes through the same Handler to the manager, and hasSendMsg decides whether queued
 * notifications reach the listener.
 */
package com.app.download;

import android.os.Handler;
import android.os.Message;

/**
 * 文件下载管理类，
 */
public class FileDownloader {

	/**
	 * Set by each download() call, so it is null until the first call and always refers to the
	 * newest thread.
	 */
	private DownloadThread threads;
	/**
	 * Shared by update(), the Handler and getDownFile(); every call to download() replaces it.
	 */
	private DownFile downFile;
	private DownFileDao mDownFileDao;
	private GetDownFilePath getDownFilePath;
	private IDownLoadListener downLoadListener;
	private DownLoadThreadPool downLoadThreadPool;
	private DownLoadFileMananger downLoadFileMananger;
	/**
	 * When false, queued update messages are still handled but the listener is skipped; it starts
	 * as true.
	 */
	private boolean hasSendMsg = true;
	
	
	public interface IDownLoadListener {
		void update(DownFile downFile);
	}

	public FileDownloader(DownFileDao mDownFileDao,GetDownFilePath getDownFilePath, DownLoadFileMananger downLoadFileMananger) {
		try {
			this.mDownFileDao = mDownFileDao;
			this.getDownFilePath = getDownFilePath;
			this.downLoadFileMananger = downLoadFileMananger;
			this.downLoadThreadPool = DownLoadThreadPool.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void update() {
		// The record is saved first, but the listener gets the same object 500 ms later and sees
		// whatever state it holds at that moment.
		mDownFileDao.updateFile(downFile);
		sendUpdateMsgDelayed();
		if(downFile.getState() == DownFileState.downloadComplete){
			// A notification that is already queued still fires after removal, so the listener
			// also sees the completed state.
			downLoadFileMananger.removeLoader(downFile);			
		}
	}
	
	protected DownFile getDownFile(String downPath){
		return mDownFileDao.getDownFile(downPath);
	}

	public void download(DownFile downFile) {
		this.downFile = downFile;
		try {
			// The thread is given this downloader, so it can call back into it while it runs.
			this.threads = new DownloadThread(this, getDownFilePath,downFile);
			downLoadThreadPool.execute(threads);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 延迟发送消息
	 */
	private void sendUpdateMsgDelayed(){
		// Message 1 carries no data, because the handler reads the current downFile field when the
		// message arrives.
		handler.sendEmptyMessageDelayed(1, 500L);
	}
	
	public void sendSdCardFillMsg(){
		handler.sendEmptyMessage(2);
	}
	
	/**
	 * The no-arg Handler constructor binds to the Looper of the thread that builds this
	 * downloader, so both callbacks run there. Any message other than 1, such as 2, takes the
	 * storage-full branch.
	 */
	Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				if(hasSendMsg){
					downLoadListener.update(downFile);					
				}
			}else{
				downLoadFileMananger.sdFillMsg();
			}
		}
	};

	public DownloadThread getThreads() {
		return threads;
	}
	
	public void setDownLoadListener(IDownLoadListener downLoadListener){
		this.downLoadListener = downLoadListener;
	}
	
	public DownFile getDownFile(){
		return downFile;
	}

	public void setHasSendMsg(boolean hasSendMsg) {
		this.hasSendMsg = hasSendMsg;
	}
	
	
	
}
