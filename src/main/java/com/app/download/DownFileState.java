/*
 * Integer codes for a download's state, stored in DownFile.state: 0 not downloaded, 1 complete, 2
 * in progress, 3 paused.
 */
package com.app.download;

public class DownFileState {
	public static final int undownLoad = 0; 
	public static final int downloadComplete = 1; 
	public static final int downInProgress = 2; 
	public static final int downLoadPause = 3; 
	
}
