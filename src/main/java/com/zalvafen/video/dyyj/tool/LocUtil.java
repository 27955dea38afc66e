/*
 * Static helpers for screen size and music-stream volume; each volume call fetches AudioManager
 * from the given Context, so nothing is cached between calls.
 */
package com.zalvafen.video.dyyj.tool;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸和媒体音量
 */
public class LocUtil {

	/** 屏幕宽高 */
	public static ScreenBean getScreenPix(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// The pixel sizes come from the default display and follow its current orientation, so
		// width and height swap after rotation.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new ScreenBean(dm.widthPixels, dm.heightPixels);
	}

	/** 媒体音量的最大值 */
	public static int getMaxVolume(Context context) {
		return getAudioManager(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	/** 当前媒体音量 */
	public static int getCurVolume(Context context) {
		return getAudioManager(context).getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/** 设置媒体音量 */
	public static void setCurVolume(Context context, int index) {
		// Flags 0 changes the volume without showing system UI; index is passed through unchecked,
		// so callers keep it between 0 and getMaxVolume.
		getAudioManager(context).setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
	}

	private static AudioManager getAudioManager(Context context) {
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}
}
