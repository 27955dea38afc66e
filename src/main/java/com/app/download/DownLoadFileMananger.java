/*
 * Coordinates downloads. DownFileListManager tracks each URL's DownFile record and state, and a
 * concurrent map keyed by URL holds the FileDownloader for that URL. startDownLoad fetches or
 * creates the record, marks it in progress, passes it to a new FileDownloader and then registers
 * it. stopDownload and releaseThread set the downloader's thread to not running and drop it from
 * the map, and stopDownload also saves the paused state. Each FileDownloader receives the shared
 * DAO, the path helper and this manager.
 */
package com.app.download;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownLoadFileMananger {

	/**
	 * Keyed by download URL; a second start for the same URL replaces the stored entry.
	 */
	private ConcurrentHashMap<String, FileDownloader> fileDownloaders = null;
	private ISDUseSizeListener useSizeListener;
	/**
	 * Null when the two-argument constructor is used; passed as the cache folder of every record
	 * this manager starts.
	 */
	private String saveCacheFolder ;
	private DownFileListManager fileListManager;

	private DownFileDao mDownFileDao;
	private GetDownFilePath getDownFilePath;

	public DownLoadFileMananger(Context context, ISDUseSizeListener useSizeListener) {
		this(context,null, useSizeListener);
	}

	public DownLoadFileMananger(Context context,String saveCacheFolder, ISDUseSizeListener useSizeListener) {
		fileDownloaders = new ConcurrentHashMap<>();
		mDownFileDao = new DownFileDao(context);
		getDownFilePath = new GetDownFilePath(context);
		fileListManager=new DownFileListManager(getDownFilePath,mDownFileDao);
		this.saveCacheFolder=saveCacheFolder;
		this.useSizeListener=useSizeListener;
}

	/*
	 * 恢复正在下载
	 */
	public void addDownFileToList(String downUrl, String downFileName){
		// Only loads a stored record into the list and turns an in-progress state into paused;
		// nothing is downloaded.
		fileListManager.addDownFileToList(downUrl, downFileName,saveCacheFolder);
	}
	
	/**
	 * 启动线程开始下载
	 */
	public void startDownLoad(String downUrl, String saveFileName,long length,  FileDownloader.IDownLoadListener downLoadListener) {
		DownFile downFile= fileListManager.getDownLoadingFile(downUrl,saveFileName,this.saveCacheFolder);
		// The caller's length overwrites the record's total before the download begins; the other
		// overload keeps the stored value.
		downFile.setTotalLength(length);
		FileDownloader fileDownloader = new FileDownloader(mDownFileDao,getDownFilePath,this);
		fileDownloader.setDownLoadListener(downLoadListener);
		fileDownloader.download(downFile);
		// The downloader is registered only after download has been called on it.
		fileDownloaders.put(downFile.getDownUrl(), fileDownloader);
	}
	
	public void startDownLoad(String downUrl, String saveFileName,FileDownloader.IDownLoadListener downLoadListener){
		DownFile downFile= fileListManager.getDownLoadingFile(downUrl,saveFileName,this.saveCacheFolder);
		FileDownloader fileDownloader = new FileDownloader(mDownFileDao,getDownFilePath,this);
		fileDownloader.setDownLoadListener(downLoadListener);
		fileDownloader.download(downFile);
		fileDownloaders.put(downFile.getDownUrl(), fileDownloader);
	}

	public DownFile getDownFile(String downUrl){
	 return	fileListManager.getDownLoadFile(downUrl);
	}
	public void stopDownload(String downUrl) {
		FileDownloader mFileDownloader = fileDownloaders.get(downUrl);
		if (mFileDownloader != null) {
			DownloadThread mDownloadThread = mFileDownloader.getThreads();
			if (mDownloadThread != null) {
				// setRunning(false) is the only stop signal sent. The entry is removed only when a
				// thread exists.
				mDownloadThread.setRunning(false);
				fileDownloaders.remove(downUrl);
			}
		}
		// Runs even when no downloader was found. setFileState saves the state only if the URL is
		// in the list.
		fileListManager.setFileState(downUrl, DownFileState.downLoadPause);
	}

	public void releaseThread() {
		// Removing through the iterator is allowed on a ConcurrentHashMap view. Entries whose
		// thread is null are left in the map.
		Iterator<Map.Entry<String, FileDownloader>> iterator = fileDownloaders.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, FileDownloader> e = iterator.next();
			FileDownloader mFileDownloader = e.getValue();
			if (mFileDownloader != null) {
				DownloadThread mDownloadThread = mFileDownloader.getThreads();
				if (mDownloadThread != null) {
					mDownloadThread.setRunning(false);
					iterator.remove();
				}
			}
		}
	}
	
	public void removeLoader(DownFile downFile) {
		fileDownloaders.remove(downFile.getDownUrl());
	}

	public ConcurrentHashMap<String, FileDownloader> getFileDownloaders() {
		// Returns the live map, so changes made by callers affect this manager.
		return fileDownloaders;
	}
	
	/**
	 * Forwards the notice only when a listener was given, and does nothing otherwise.
	 */
	public void sdFillMsg(){
		if(this.useSizeListener!=null){
			useSizeListener.sdSizeFill();
		}
	}
	
	public interface ISDUseSizeListener{
		void sdSizeFill();
	}
}
