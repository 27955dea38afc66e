/*
 * Plays the default notification or ringtone sound, a raw resource, or any uri through one
 * MediaPlayer held in mMediaPlayer. Each start releases the previous player before creating the
 * next, so only one plays at a time.
 */
package com.app.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * <uses-permission android:name="android.permission.MODIFY_AUDIO_SETTINGS"/>
 *         <p/>
 *         播放系统默认的铃声或资源中的音频
 */
public class PlayerAudio {
    Context context;

    private MediaPlayer mMediaPlayer;

    public PlayerAudio(Context context) {
        this.context = context;
    }

    /**
     * 获取默认的通知铃声(消息提示),当通知时可以直接使用
     *
     * @return
     */
    public Uri getDefaultNotificationeUri() {

        // Returns null when no default sound of this type is set; startPlayer then plays nothing.
        return RingtoneManager.getActualDefaultRingtoneUri(context,
                RingtoneManager.TYPE_NOTIFICATION);
    }

    /***
     * 获取系统默认的来电铃声
     */
    public Uri getDefaultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(context,
                RingtoneManager.TYPE_RINGTONE);
    }

    /***
     * 停止播放
     */
    public void stopPlayer() {
        if (mMediaPlayer != null) {
            // Only stops; the player is released on the next startPlayer call.
            mMediaPlayer.stop();
        }
    }

    /***
     * 播放raw资源中的音频
     */
    public void startPlayer(int rawID, boolean loopEnable)
    {

        // Builds an android.resource uri from the package name and raw id so the same uri path
        // plays it.
        Uri mUri = Uri
                .parse("android.resource://" + context.getPackageName() + "/" + rawID);
        startPlayer(mUri, loopEnable);


    }

    /**
     * 根据URI进行播放
     *
     * @param mUri
     * @param loopEnable
     */
    public void startPlayer(Uri mUri, boolean loopEnable) {
        if (mMediaPlayer != null) {
            // Released first so that repeated starts never leave an earlier player running or
            // holding resources.
            mMediaPlayer.release();
        }
        // A null uri (no default sound set) or one that cannot be opened plays nothing.
        mMediaPlayer = mUri == null ? null : MediaPlayer.create(context, mUri);
        if (mMediaPlayer == null) {
            return;
        }
        // 设置声音的大小
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // Sets the absolute index 12 on the music stream every time, changing the device media
        // volume; flag 0 shows no volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);
        mMediaPlayer.setLooping(loopEnable);
        mMediaPlayer.start();

    }
}
