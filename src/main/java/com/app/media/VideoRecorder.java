/*
 * Records video from the default back camera into a SurfaceView with MediaRecorder, under a 120
 * second limit. Creating the surface opens the camera and starts the preview. start() unlocks the
 * camera, sets up the recorder to write a new .mp4 file in fileSavedir, and starts a Handler that
 * ticks once a second: it reports the remaining time to the listener and calls stop() when the
 * time runs out. stop() ends the recording and releases the camera, and onResume reopens it.
 * recorderState moves from showView to recoding to recodingFinish.
 */
package com.app.media;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

/**
 * 需要type=surfaceView
 */
public class VideoRecorder implements SurfaceHolder.Callback {

    /**
     * Calls run on the thread whose Looper the timing Handler was created on, which is the thread
     * that constructed this object.
     */
    public interface IRecoderInfoListener {
        /**
         * 录制的时间
         */
        void recoderingTime(String time);

        /**
         * 录制结束
         */
        void recoderFinish();

        /**
         * 剩余时间 剩余多少秒
         */
        void recoderResidueTime(String str);
    }

    /**
     * 框的录制状态
     */
    public enum RecorderState {
        /**
         * 录制界面
         */
        recoding,
        /**
         * 录制完成界面
         */
        recodingFinish,
        /**
         * 回显界面
         */
        showView;
    }

    private SurfaceHolder holder;
    private MediaRecorder mediarecorder;
    private Camera camera;

    /**
     * Public and static, so changing it renames the later recordings of every instance; the
     * container format still comes from the QUALITY_HIGH profile.
     */
    public static String afterSuffix = ".mp4";

    private boolean isRecoderState = false; // 是否正在录制
    private static final int RECODER_TIME_SECOND = 120 * 1;// 最大的录制时间，second为单位
    private static final int RESIDUE_TIME_SECOND = 10;// 剩余的时间还有10秒
    /**
     * Seconds left in the current recording; start() resets it to 120 and each tick lowers it by
     * one.
     */
    private int recoderTime = RECODER_TIME_SECOND;
    private IRecoderInfoListener recoderInfoListener;
    private String videoPath = "";
    /**
     * Seconds recorded, computed when the recorder is released; 0 until then.
     */
    private int recoderLen = 0;// 录制视频的时间
    /**
     * Set while the camera is released; openCamera starts the preview only while it is true and
     * then clears it.
     */
    private boolean isAllow = true; // 是否允许重新打开摄像头
    /**
     * Becomes true after the first preview, so onResume does nothing before the surface has opened
     * the camera once.
     */
    private boolean hasInitCamera = false;
    private RecorderState recorderState = RecorderState.showView;

    private String fileSavedir;

    /**
     * @param surfaceView 需要是surfaceView
     * @param fileSavedir
     */
    public VideoRecorder(SurfaceView surfaceView, String fileSavedir) {
        holder = surfaceView.getHolder();// 取得holder
        holder.addCallback(this); // holder加入回调接口
        // The push-buffers type is required for camera preview on old Android versions and ignored
        // since API 11.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // A Handler created here binds to this thread's Looper, so the constructor must run on a
        // thread that has one, such as the UI thread.
        recoderComputeTime = new RecoderComputeTime();
        this.fileSavedir = fileSavedir;
    }

    // SurfaceView启动时的初始化函数
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera is opened only once the surface exists, because the preview needs its holder.
        openCamera(); // 开启照相机
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    // SurfaceView销毁时的函数
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not released here; stop() or release() must do that.
        holder.removeCallback(this);
    }

    /**
     * MediaRecorder needs this order: unlock the camera, attach it, set the sources, then the
     * profile, then the output file, then prepare and start.
     */
    private void recoder() {
        try {
            if (recorderState == RecorderState.showView) {
                camera.stopPreview();// 关闭预览
            }
            camera.unlock();

            mediarecorder = new MediaRecorder();// 创建mediarecorder对象

            mediarecorder.setPreviewDisplay(holder.getSurface()); // 添加播放器到SurfaceView控件上
            // 设置录制视频源为Camera(相机)
            mediarecorder.setCamera(camera);
            mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            mediarecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediarecorder.setProfile(CamcorderProfile
                    .get(CamcorderProfile.QUALITY_HIGH));
            File myRecAudioDir = new File(fileSavedir);
            if (!myRecAudioDir.exists()) {
                myRecAudioDir.mkdirs();
            }
            // Matches the 90 degree display orientation set in openCamera; it is stored as
            // metadata that players use to rotate the video.
            mediarecorder.setOrientationHint(90);// 旋转90度

            // Gives names of the form recoder_<millis><six letters>.mp4 inside fileSavedir.
            videoPath = myRecAudioDir.getAbsolutePath() + "/recoder" + "_"
                    + createRandomFileName() + afterSuffix;

            File f = new File(videoPath);
            if (f.exists()) {
                f.delete();
            }
            mediarecorder.setOutputFile(videoPath);

            mediarecorder.prepare();// 设置完成之后，进行预处理
            mediarecorder.start(); // 开始进行录制
            recorderState = RecorderState.recoding;

        } catch (Exception e) {
            // On failure the state is left unchanged and isRecoderState is cleared, so the
            // countdown start() sends does nothing and isRecoderState() reports no recording.
            isRecoderState = false;
            e.printStackTrace();
        }
    }


    /***
     * 每次生成的文件都添加一个随机的后缀
     *
     * @return
     */
    private String createRandomFileName() {
        String str = System.currentTimeMillis() + "";
        for (int i = 0; i < 6; i++) {
            // Math.random()*26 lies in [0, 26), so the cast gives 0 to 25 and the letter falls
            // between 'a' and 'z'.
            char ch = (char) ('a' + (int) (Math.random() * 26));
            str += ch;
        }

        return str;
    }

    /***
     * 执行录制之前的操作
     */
    public void start() {
        // Set before recoder() so the first tick counts down; a failed setup clears it again.
        isRecoderState = true;
        recoderTime = RECODER_TIME_SECOND;
        recoder();
        recoderComputeTime.sendEmptyMessage(0);
    }

    /**
     * 执行结束录制之前的方法
     */
    public void stop() {
        // After a recording stops, stopCamera moves the state to recodingFinish, so a second
        // stop() releases nothing more.
        if (recorderState == RecorderState.recoding
                || recorderState == RecorderState.showView) {
            releaseRecoder();
            stopCamera();
        }
        isAllow = true;
    }

    public void onResume() {
        // Reopens the camera only if stop() released it and it has been opened before.
        if (isAllow && hasInitCamera) {
            openCamera();
        }

    }

    /***
     * 释放资源
     */
    public void release() {
        // camera is null when it never opened, e.g. another app held it.
        if (camera != null) {
            camera.release();
        }
    }

    /**
     * 初始化Camera
     */
    private void openCamera() {
        try {
            // Opens the first back-facing camera and returns null when the device has none.
            camera = Camera.open();
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters != null) {
                    parameters.setRotation(90);
                    camera.setParameters(parameters);
                }
                // Rotates the preview 90 degrees for portrait; the rotation parameter above only
                // affects captured pictures.
                camera.setDisplayOrientation(90);
                if (isAllow) {
                    isAllow = false;
                    hasInitCamera = true;
                    cameraStartView();
                }
            }
        } catch (Exception e) {
            // Camera.open throws while another app holds the camera.
            e.printStackTrace();
        }
    }

    /***
     * 摄像头开始画面
     */
    private void cameraStartView() {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder); // 设置摄像头
            } catch (IOException e) {

                e.printStackTrace();
            }
            // The preview starts even if attaching the holder failed, and the state still becomes
            // showView.
            camera.startPreview(); // 开始预览
            recorderState = RecorderState.showView;
        }
    }

    /***
     * 释放视频录制
     */
    private void releaseRecoder() {
        // Runs only while recording is active; recoderLen is the time used, so stopping with 75
        // seconds left gives 45.
        if (mediarecorder != null && isRecoderState == true) {
            mediarecorder.stop(); // 停止刻录
            mediarecorder.reset(); // 重设
            mediarecorder.release(); // 释放资源

            recoderLen = RECODER_TIME_SECOND - recoderTime;// 当前已录制了的时间
        }

    }

    /***
     * 释放摄像头的资源
     */
    private void stopCamera() {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                // reconnect regains the lock that recoder() gave to MediaRecorder before the
                // camera is released; clearing isRecoderState here also ends the tick chain.
                if (recorderState == RecorderState.recoding) {
                    isRecoderState = false;
                    recorderState = RecorderState.recodingFinish;
                    camera.reconnect();
                }

                camera.release(); // 释放照相机
            }
            isAllow = true;
        } catch (Exception e) {
        }

    }

    /***
     * 设置录制信息的监听
     *
     * @param recoderInfoListener
     */
    public void setRecoderInfoListener(IRecoderInfoListener recoderInfoListener) {
        this.recoderInfoListener = recoderInfoListener;
    }

    private RecoderComputeTime recoderComputeTime;

    /****
     * 用于计算录制的时间[视频录制的时间]
     */
    private class RecoderComputeTime extends Handler {

        @Override
        public void handleMessage(Message msg) {
            try {
                // Once isRecoderState is false the message is not posted again, so the countdown
                // stops.
                if (isRecoderState) {
                    // Counting from 120, the tick that sees 0 comes about 120 seconds after the
                    // first, and it stops the recording and reports the finish.
                    if (recoderTime <= 0) {
                        stop();
                        if (recoderInfoListener != null) {
                            recoderInfoListener.recoderFinish();
                        }
                    } else {
                        if (recoderInfoListener != null) {
                            recoderInfoListener.recoderingTime(VideoTimeCompute
                                    .recoderFormat(recoderTime));
                            // Fires once, on the tick that sees exactly 10 seconds left.
                            if (recoderTime == RESIDUE_TIME_SECOND) {
                                recoderInfoListener.recoderResidueTime("剩余拍摄时间"
                                        + RESIDUE_TIME_SECOND + "s");
                            }

                        }

                        recoderTime--;
                        // Posts the next tick one second later; an exception anywhere is swallowed
                        // and ends the chain.
                        recoderComputeTime.sendEmptyMessageDelayed(0, 1000);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 是否执行录制
     *
     * @return
     */
    public boolean isRecoderState() {
        return isRecoderState;
    }

    /**
     * 返回录制产生的视频路径(是绝对路径)
     *
     * @return
     */
    public String getVideoPath() {

        // Empty until recoder() runs; it is set before the recorder starts, so it can name a file
        // that was never written.
        return videoPath;
    }

    /**
     * 获取录制视频的长度
     *
     * @return
     */
    public String getRecoderLen() {
        // Formats recoderLen with VideoTimeCompute.recoderFormat; it gives the time for 0 seconds
        // until a recording has been released.
        return VideoTimeCompute.recoderFormat(recoderLen);
    }

    public RecorderState getRecorderState() {
        return recorderState;
    }

}
