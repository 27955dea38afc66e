/*
 * Makes a small thumbnail of a video file with ThumbnailUtils; the result is null when no frame
 * can be read.
 */
package com.app.media;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

public class GetVideoBitmap {

    /**
     * 获取视频缩略图
     *
     * @param path 视频路径
     * @return
     */
    public static Bitmap getVideoBitmap(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
    }
}
