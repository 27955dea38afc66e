/*
 * Checks a video's length before upload and formats second counts for display. isCanUpload gets a
 * millisecond duration from a Uri helper, refuses zero, negative or over-two-minute values, and
 * shows a toast when it refuses. getVideoDuration measures a file path with a short-lived
 * MediaPlayer. recoderFormat turns whole seconds into an mm:ss string.
 */
package com.app.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.app.dialog.ToastView;

public class VideoTimeCompute {

	/*
	 * 上传视频时长不得大于2分钟
	 */
	private static final int ALLOW_UPLOAD_MILLISECONDS = 2 * 60 * 1000;



	/**
	 * A duration of 0 or below counts as unreadable and is refused the same way as an overlong
	 * one; exactly 120000 ms is still allowed.
	 */
	public static boolean isCanUpload(Uri uri, Context context) {
		boolean canUpload = false;
		long duration = GetMediaUrlHelper.durationByUri(uri, context);

		if (duration <= 0) {
			canUpload = false;
		}else if (duration > ALLOW_UPLOAD_MILLISECONDS) {
			canUpload = false;
		}else{
			canUpload = true ;
		}
		if (!canUpload) {
			ToastView.showToast("请选择时长在2分钟之内的视频", context);
		}
		return canUpload;

	}


	public static int getVideoDuration(String videoFilePath) {
		int retVal = 0;
		if (TextUtils.isEmpty(videoFilePath)) {
			return 0;
		}
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(videoFilePath);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// prepare() is synchronous and must finish before getDuration() gives a real length;
			// if any step throws, the method returns 0.
			player.prepare();

			retVal = player.getDuration();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The player is reset and released on every path, so each call frees its native
				// player even when prepare fails.
				player.reset();
				player.release();
			} catch (Exception e2) {
			}
		}
		return retVal;
	}
	
	
	/*
	    * 时间显示格式
	    */
	   public static String recoderFormat(int times) {
	   	String recody = "";
	   	try {
	   		if (times < 60) {
	   			recody = times + "";
	   			if (times < 10) {
	   				recody = "0" + recody;
	   			}
	   			recody = "00:" + recody;
	   		} else if (times >= 60) {
	   			String recodyMin = (times % 60) + "";
	   			if ((times % 60) < 10) {
	   				recodyMin = "0" + recodyMin;
	   			}
	   			// Minutes get a literal leading zero, so 75 seconds becomes 0 + 1 + ":" + 15,
	   			// shown as 01:15.
	   			recody = "0" + times / 60 + ":" + recodyMin;
	   		}
	   	} catch (Exception e) {
	   	}

	   	return recody;
	   }

	

}
