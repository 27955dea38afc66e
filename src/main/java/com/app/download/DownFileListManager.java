package com.app.download;

import java.util.HashMap;

public class DownFileListManager {
	
	/**
	 * Keyed by download URL. State changes made here are written to the database too.
	 */
	private HashMap<String, DownFile> hashMap = new HashMap<String, DownFile>();
	private GetDownFilePath getDownFilePath;
	private DownFileDao mDownFileDao;
	
	public DownFileListManager(GetDownFilePath getDownFilePath,DownFileDao mDownFileDao) {
		this.getDownFilePath=getDownFilePath;
		this.mDownFileDao=mDownFileDao;
	}

	public DownFile getDownLoadingFile(String downUrl,String saveFileName,String cacheFolder) {
		
		DownFile downFile;
		// A download recorded in the database is taken up again; a new entry is saved at once so
		// it gets a row. The state, name and folder set below are stored by the next update.
		if (!hashMap.containsKey(downUrl)) addDownFileToList(downUrl, saveFileName, cacheFolder);
		if (hashMap.containsKey(downUrl)) {
			downFile =hashMap.get(downUrl);
		} else {
			downFile = new DownFile();
			downFile.setDownUrl(downUrl);
			hashMap.put(downUrl, downFile);
			mDownFileDao.save(downFile);
		}
		downFile.setState(DownFileState.downInProgress);
		downFile.setSaveFileName(saveFileName);
		downFile.setDownCacheFolder(cacheFolder);
		return downFile;
	}

	public DownFile getDownLoadFile(String downUrl){
		DownFile downFile=null;
		if (hashMap.containsKey(downUrl)) {
			downFile =hashMap.get(downUrl);
		} 
		return downFile;
	}
	
	public void addDownFileToList(String downUrl,String downFileName,String filePath) {
		DownFile mDownFile=mDownFileDao.getDownFile(downUrl);
		if (mDownFile != null) {
			// A download recorded as in progress is restored as paused, since nothing here starts
			// a thread for it.
			if(mDownFile.getState()==DownFileState.downInProgress){
				mDownFile.setState(DownFileState.downLoadPause);
			}
			hashMap.put(downUrl, mDownFile);
		}
	}

	/**
	 * An unknown URL reports undownLoad.
	 */
	public int getDownLoadFileState(String downUrl) {
		return hashMap.get(downUrl) != null ? hashMap.get(downUrl).getState() : DownFileState.undownLoad;
	}
	
	public void setFileState(String downUrl,int state){
		DownFile df= hashMap.get(downUrl);
		if(df!=null){
			df.setState(state);
			mDownFileDao.updateFile(df);
		}
	}
}
