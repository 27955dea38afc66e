/*
 * Plain holder for one picked or recorded media item: path, uri string, optional bitmap and a
 * MEDIA_FLAG_* kind. GetSysMedia.onActivityResult sets all four fields on a new instance and
 * returns it.
 */
package com.app.media;

import android.graphics.Bitmap;

/***
 * 媒体路径 处理后的bitmap ,mediaFlag 1为视频,2为图片,3为裁剪后的图片
 *
 */
public class MediaEntity {
    /**
     * 视频
     */
    public static final int MEDIA_FLAG_VIDEO = 1;
    /**
     * 图片
     */
    public static final int MEDIA_FLAG_IMAGE = 2;
    /**
     * 图像裁剪
     */
    public static final int MEDIA_FLAG_CROP_IMAGE = 3;
    /**
     * 本地的路径地址或网络的url
     */
    private String mediaPath;

    /**
     * 从通讯录或图库中选中后格式为 file:///storage/sdcard1/DCIM/Camera/IMG_1414466868.jpg; 当是拍摄生成保存起来的格式为
     * file:///storage/sdcard1/DCIM/Camera/1415088634635_CPA1T.jpg
     */
    private String uri;

    /**
     * Scaled image or video thumbnail; it can be null, since GetSysMedia sets it even when
     * decoding failed.
     */
    private Bitmap bitmap;

    /**
     * One of the MEDIA_FLAG_* values; GetSysMedia writes these constants.
     */
    private int mediaFlag;

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getMediaFlag() {
        return mediaFlag;
    }

    public void setMediaFlag(int mediaFlag) {
        this.mediaFlag = mediaFlag;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
