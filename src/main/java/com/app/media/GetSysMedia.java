/*
 * Lets an Activity pick or capture a photo or video and turns the returned result into a
 * MediaEntity. The dialog methods, or the launcher methods called directly, start a gallery
 * picker, the system camera, the system video recorder or CameraActivity, each under its own
 * request code. The host Activity must pass its own onActivityResult calls to this object's
 * onActivityResult, which branches on the request code. Results are built in the shared fields
 * filePath, uri, bitmap and mediaType, which stay set between calls. With setHasImgCrop(true), a
 * photo result only launches the system crop screen, and the entity comes from the later
 * GET_CLIP_PHOTO result, which reads the uri and filePath kept from the first call.
 */
package com.app.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.app.common.AppImageUtil;
import com.app.dialog.ToastView;
import com.app.media.photo.camera.CameraActivity;

import java.io.File;

/**
 * 获取系统的图片、视频
 *
 *         <STRONG> 该模块需要的权限</STRONG> <p/>
 *         <p/>
 *         <pre>
 *  &lt;uses-permission android:name="android.permission.MOUNT_UNMOUNT_FILESYSTEMS" /&gt;
 *  &lt;uses-permission android:name="android.permission.CAMERA" /&gt;
 *  &lt;uses-feature android:name="android.hardware.camera" /&gt;
 *  &lt;uses-permission android:name="android.permission.RECORD_AUDIO" /&gt;
 *         </pre>
 */
public class GetSysMedia {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; each must
     * differ from the others and from any request code the host Activity uses for its own results.
     */
    public static final int GET_IMAGE_FROM_CAMERA = 11111;

    public static final int GET_IMAGE_FROM_SDCARD = 22222;
    public static final int GET_VIDEO_FROM_CAMERA = 33333;
    public static final int GET_VIDEO_FROM_SDCARD = 44444;
    /**
     * Request code of the crop screen started by findCutPic; its result decodes the image at the
     * stored uri.
     */
    public static final int GET_CLIP_PHOTO = 0xEA60;

    public static final int GET_IMAGE_DEFINE_CAMERA = 0xD903;// 55555 自定义相机

    /**
     * Starts the system camera for photos and reports the captured file and its uri back to
     * onActivityResult; it also supplies the new output files for crop results and
     * createNewBitmap.
     */
    private GetCameraPhotoUtil cameraPhotoUtil;
    /**
     * 上下文的引用
     */
    private Activity activity;


    /**
     * The same activity launches every intent here and must forward the results; the camera helper
     * is bound to it too.
     */
    public GetSysMedia(Activity activity) {
        this.activity = activity;
        this.cameraPhotoUtil = new GetCameraPhotoUtil(activity);
    }

    /**
     * The dialog click handlers rely on this order: index 0 opens the picker and index 1 captures,
     * so reordering means changing those switches.
     */
    private CharSequence[] dialogItems = {"相册", "拍摄"};
    private CharSequence[] videoDialogItems = {"影片库", "拍摄"};
    private boolean hasImgCrop = false;// 是否需要裁剪
    /**
     * Crop output size in pixels; findCutPic also derives the crop aspect ratio from this pair.
     */
    private int cropImgWidth = 160;
    private int cropImgHeight = 160;

    /**
     * Bounds given to the scaling helpers for photos kept without cropping and for the custom
     * camera result; the accessors below change them.
     */
    int lastBitmapWidth = 320;
    int lastBitmapHeight = 480;

    /**
     * Working state of the current pick, shared across onActivityResult calls; the crop flow
     * relies on filePath and uri lasting from the photo result to the GET_CLIP_PHOTO result.
     */
    String filePath = "";
    int mediaType = -1;
    Bitmap bitmap = null;
    MediaEntity mediaEntity = null;
    String uri = "";


    /**
     * @param context
     * @param requestCode
     * @param resultCode
     * @param data        返回的intent
     */
    public MediaEntity onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Returns the mediaEntity field. It is null when the result is neither RESULT_OK nor the
        // custom camera's CAMERA_DEFINE_RESULT_CODE, a new entity when the final check passes, and
        // null otherwise.
        if (resultCode == Activity.RESULT_OK || resultCode == CameraActivity.CAMERA_DEFINE_RESULT_CODE) {
            // Clears the previous call's entity so that a failed branch returns null rather than
            // an old result.
            mediaEntity = null;
            if (GetSysMedia.GET_IMAGE_FROM_CAMERA == requestCode) {
                // The helper returns the captured file or null; null becomes an empty path, which
                // takes the error branch below.
                File cameraFile = cameraPhotoUtil.onActivityResult(requestCode, resultCode, data);
                filePath = cameraFile == null ? "" : cameraFile.getAbsolutePath();
                if (!TextUtils.isEmpty(filePath)) {
                    // Camera photos keep the helper's file uri unless cropping replaces it with
                    // the compressed copy.
                    uri = cameraPhotoUtil.getmFileUri().toString();
                    // With cropping on, this call only launches the crop screen and returns null.
                    if (hasImgCrop) {
                        // 裁剪图片
                        String mediaFilePath = cropImage(context, filePath);
                        // 本地剪裁图片保存的地址
                        if (!TextUtils.isEmpty(mediaFilePath)) {
                            // Points filePath and uri at the compressed copy that the crop screen
                            // writes into, so GET_CLIP_PHOTO decodes that file.
                            filePath = mediaFilePath;
                            uri = Uri.fromFile(new File(filePath)).toString();
                        }

                    } else {
                        // Scales the photo to fit lastBitmapWidth by lastBitmapHeight, 320 by 480
                        // unless changed.
                        bitmap = AppImageUtil.scaleImg(new File(filePath),
                                lastBitmapWidth, lastBitmapHeight);
                        if (bitmap != null) {
                            // Passes the scaled bitmap and its source path to BitmapRotateUtil and
                            // keeps the bitmap it returns; the gallery branch below skips this
                            // step.
                            bitmap = BitmapRotateUtil.checkBitmapAngleToAdjust(filePath, bitmap);
                        } else {
                            showGetMediaError(context, "获取照片失败,请重试");
                        }

                    }
                    // The flag is set even when scaling failed, so
                    // the entity may carry a null bitmap.
                    mediaType = MediaEntity.MEDIA_FLAG_IMAGE;
                } else {
                    showGetMediaError(context, "获取照片失败,请重试");
                }


            } else if (null != data && GetSysMedia.GET_IMAGE_FROM_SDCARD == requestCode) {
                /*********** 从sd卡中获取图片 ********************/
                Uri uri = data.getData();
                // The local uri shadows the field; the picker's content uri is resolved to a file
                // path, and an empty path shows the error toast.
                filePath = GetMediaUrlHelper.getPathByUri(activity, uri);
                if (!TextUtils.isEmpty(filePath)) {
                    this.uri = uri.toString();
                    if (hasImgCrop) {
                        // 裁剪图片
                        String mediaFilePath = cropImage(context, filePath);
                        // 本地剪裁图片保存的地址
                        if (!TextUtils.isEmpty(mediaFilePath)) {
                            filePath = mediaFilePath;
                            this.uri = Uri.fromFile(new File(filePath)).toString();
                        }
                    } else {
                        bitmap = AppImageUtil.scaleImg(new File(filePath),
                                lastBitmapWidth, lastBitmapHeight);
                        if (bitmap == null) {
                            showGetMediaError(context, "获取照片失败,请重试");

                        }
                    }
                    mediaType = MediaEntity.MEDIA_FLAG_IMAGE;
                } else {
                    showGetMediaError(context, "获取照片失败,请重试");
                }

            } else if (null != data && GetSysMedia.GET_VIDEO_FROM_SDCARD == requestCode) {
                // 从sd卡中获取视频文件
                Uri uri = data.getData();
                filePath = GetMediaUrlHelper.getPathByUri(activity, uri);
                if (!TextUtils.isEmpty(filePath)) {
                    this.uri = uri.toString();
                    // A video that VideoTimeCompute.isCanUpload rejects gets its path cleared, so
                    // no entity is built and no toast is shown.
                    if (VideoTimeCompute.isCanUpload(uri, activity)) {
                        bitmap = GetVideoBitmap.getVideoBitmap(filePath);
                    } else {
                        filePath = "";
                    }
                } else {
                    showGetMediaError(context, "获取影片失败,请重试");
                }
                // The flag is set even when the path lookup failed.
                mediaType = MediaEntity.MEDIA_FLAG_VIDEO;
            } else if (GetSysMedia.GET_VIDEO_FROM_CAMERA == requestCode) {
                // 录制视频
                filePath = GetMediaUrlHelper.getLastVedioUrl(activity);
                // The capture intent's data is not read; the path comes from
                // GetMediaUrlHelper.getLastVedioUrl, and this branch does not set the uri field.
                if (!TextUtils.isEmpty(filePath)) {
                    bitmap = GetVideoBitmap.getVideoBitmap(filePath);
                    mediaType = MediaEntity.MEDIA_FLAG_VIDEO;
                } else {
                    showGetMediaError(context, "获取影片失败,请重试");
                }

            } else if (requestCode == GetSysMedia.GET_CLIP_PHOTO) {
                // This result carries no path of its own; it decodes the crop output from the uri
                // field set by the earlier photo result.
                bitmap = GetMediaUrlHelper.decodeUriAsBitmap(Uri.parse(uri), activity);
                if (bitmap != null) {
                    // filePath here is still the compressed copy's path from the earlier photo
                    // result.
                    bitmap = BitmapRotateUtil.checkBitmapAngleToAdjust(filePath, bitmap);
                    // The cropped bitmap is written to a fresh output file, which becomes the
                    // entity path.
                    filePath = MediaFileManager.writeBitmapToDisk(bitmap, cameraPhotoUtil.getOutputMediaFile().getAbsolutePath());
                    mediaType = MediaEntity.MEDIA_FLAG_CROP_IMAGE;
                } else {
                    showGetMediaError(context, "获取照片失败,请重试");
                }

            } else if (requestCode == GetSysMedia.GET_IMAGE_DEFINE_CAMERA) {
                // Only the custom camera's own result code is handled; a plain RESULT_OK for this
                // request builds nothing in this branch.
                if (resultCode == CameraActivity.CAMERA_DEFINE_RESULT_CODE) {
                    // CameraActivity returns the picture location as a uri string in the imageUrl
                    // extra.
                    String url = data.getStringExtra("imageUrl");
                    if (!TextUtils.isEmpty(url)) {
                        filePath = GetMediaUrlHelper.getPathByUri(activity, Uri.parse(url));
                        if (!TextUtils.isEmpty(filePath)) {
                            bitmap = scaleBitmap(context, filePath);
                            // The local mediaEntity shadows the field. The picture is re-encoded
                            // at quality 90; when the returned entity holds a bitmap, its bitmap
                            // and path replace the scaled ones, otherwise the scaled bitmap and
                            // original path stay.
                            MediaEntity mediaEntity = BitmapScaleUtil.resetBitmapQuality(bitmap, filePath, 90);
                            if (mediaEntity != null) {
                                if (mediaEntity.getBitmap() != null) {
                                    bitmap = mediaEntity.getBitmap();
                                    filePath = mediaEntity.getMediaPath();
                                }
                            } else {
                                showGetMediaError(context, "获取照片失败,请重试");

                            }
                            // Set even when re-encoding returned null, so an entity is still built
                            // from the original path.
                            mediaType = MediaEntity.MEDIA_FLAG_IMAGE;
                        }
                    } else {
                        showGetMediaError(context, "获取照片失败,请重试");
                    }
                }
            }
            // With cropping on, the camera and gallery photo results only launch the crop and build
            // no entity; the GET_CLIP_PHOTO result builds it. Other results build theirs at once.
            if (!TextUtils.isEmpty(filePath) && (!hasImgCrop || (requestCode != GetSysMedia.GET_IMAGE_FROM_CAMERA && requestCode != GetSysMedia.GET_IMAGE_FROM_SDCARD))) {
                // A new entity copies the current shared fields, so its bitmap may be null.
                mediaEntity = new MediaEntity();
                mediaEntity.setBitmap(bitmap);
                mediaEntity.setMediaFlag(mediaType);
                mediaEntity.setMediaPath(filePath);
                mediaEntity.setUri(uri);
            }
        } else {
            mediaEntity = null;
        }
        return mediaEntity;
    }

    /***
     * 根据路径生成新的图片bitmap的缓存文件
     *
     * @param filePath
     * @param toWidth
     * @param toHeight
     * @return
     */
    public String createNewBitmap(String filePath, int toWidth, int toHeight) {
        // Scales the file to fit toWidth by toHeight, writes it to a new file from the camera
        // helper and returns the path that writeBitmapToDisk reports.
        Bitmap bitmap = AppImageUtil.scaleImg(new File(filePath),
                toWidth, toHeight);
        return MediaFileManager.writeBitmapToDisk(bitmap, cameraPhotoUtil.getOutputMediaFile().getAbsolutePath());
    }

    /***
     * 重置数据
     */
    private void resetData() {
        // mediaType and mediaEntity are not cleared here; onActivityResult resets the entity
        // itself.
        bitmap = null;
        filePath = "";
        uri = null;
    }

    /**
     * 裁剪图片
     *
     * @param context
     * @param filePath 原图片路径
     * @return
     */
    private String cropImage(Context context, String filePath) {
        // 先把图片剪裁到某个大的范围
        String mediaFilePath = BitmapScaleUtil.resetBitmapQuality(filePath, 100);
        // 调系统的裁剪功能
        File file = new File(mediaFilePath);
        // The crop intent reads from this file uri and writes its output back into the same uri.
        Uri mUri = Uri.fromFile(file);
        findCutPic(context, mUri);
        // Returns the compressed copy's path right after launching the crop screen; the cropped
        // pixels arrive later in the GET_CLIP_PHOTO result.
        return mediaFilePath;
    }

    private void showGetMediaError(final Context context, final String errorMsg) {
        // Posting to the UI thread lets the error be reported from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastView.showToast(errorMsg, context);
            }
        });
    }

    /***
     * 缩放bitmap
     *
     * @param filePath
     * @return
     */
    public Bitmap scaleBitmap(Context context, String filePath) {
        return BitmapScaleUtil.scaleBitmap(context, filePath, lastBitmapWidth, lastBitmapHeight);
    }

    /**
     * 获取图片--从sd卡中
     */
    public void getPhotoFromSdCard() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // 进入手机中的图片页面
        intent.setType("image/*");
        activity.startActivityForResult(intent, GetSysMedia.GET_IMAGE_FROM_SDCARD);
    }
    /**
     * 获取定制的拍照
     */
    public void getPhotoFormDefineCamera(){
        // The result is handled only when CameraActivity answers with CAMERA_DEFINE_RESULT_CODE
        // and an imageUrl extra.
        Intent intent=new Intent(activity,CameraActivity.class);
        activity.startActivityForResult(intent,GetSysMedia.GET_IMAGE_DEFINE_CAMERA);
    }
    /***
     * 获取图片--从拍摄获取
     */
    public void getPhotoFromCamera() {
        // Results arrive as GET_IMAGE_FROM_CAMERA, and onActivityResult then asks the same helper
        // for the captured file.
        cameraPhotoUtil.getPhotoByCamera();
    }

    /***
     * 获取视频从sd卡中
     */
    public void getVideoFromSdCard() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // 进入手机中的视频页面
        intent.setType("video/*");
        activity.startActivityForResult(intent, GetSysMedia.GET_VIDEO_FROM_SDCARD);
    }

    /**
     * 获取视频--拍摄
     */
    public void getVideoFromCamera() {
        // The location of the recording is not taken from the returned intent; onActivityResult
        // looks up the latest video instead.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);// 设置视频清晰度，1为最高质量
        activity.startActivityForResult(intent, GetSysMedia.GET_VIDEO_FROM_CAMERA);


    }

    /**
     * 弹出选择图片的对话框
     */
    public void showGetPhotoDialog() {
        // Clears the previous pick's path, bitmap and uri before a new choice is made.
        resetData();
        // 存储卡是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            new AlertDialog.Builder(activity)
                    .setItems(dialogItems,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // which is the index into dialogItems.
                                    switch (which) {
                                        case 0:
                                            getPhotoFromSdCard();
                                            break;
                                        case 1:
                                            getPhotoFromCamera();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).setTitle("选择图片").create().show();
        } else {
            ToastView.showToast("获取图片失败，存储卡不存在或无法使用", activity);
        }
    }

    /**
     * 弹出选择视频的对话框
     */
    public void showGetVideoDialog() {
        // Clears the stored path, bitmap and uri in the same way as showGetPhotoDialog.
        resetData();
        // 存储卡是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            new AlertDialog.Builder(activity)
                    .setItems(videoDialogItems,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    switch (which) {
                                        case 0:
                                            getVideoFromSdCard();
                                            break;
                                        case 1:
                                            getVideoFromCamera();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).setTitle("选择视频").create().show();
        } else {
            ToastView.showToast("获取视频失败，存储卡不存在或无法使用", activity);
        }
    }

    /**
     * 弹出选择视频的对话框
     */
    public void showGetVideoDialog(final ICustomVideoRecoder customVideoRecoder) {
        // This overload does not call resetData; its record option calls the listener instead of
        // starting the system recorder, and a null listener makes that option do nothing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            new AlertDialog.Builder(activity)
                    .setItems(videoDialogItems,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    switch (which) {
                                        case 0:
                                            getVideoFromSdCard();
                                            break;
                                        case 1:
                                            if (customVideoRecoder != null) {
                                                customVideoRecoder.videoRecoder();
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).setTitle("选择视频").create().show();
        } else {
            ToastView.showToast("获取视频失败，存储卡不存在或无法使用", activity);
        }

    }

    /**
     * 裁剪
     *
     * @param context
     * @param mUri
     */
    public void findCutPic(Context context, Uri mUri) {
        // Uses the system crop action. return-data false makes the crop screen write into the file
        // at mUri rather than return a bitmap in the intent. context must be an Activity for the
        // cast below.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(mUri, "image/*");
        intent.putExtra("return-data", false);
        intent.putExtra("crop", "true");
        // Aspect values come from integer division, with 0 raised to 1: 160 by 160 gives 1:1, 320
        // by 160 gives 2:1, and 300 by 200 gives 1:1 because 300/200 is 1 and 200/300 is 0. A zero
        // width or height throws ArithmeticException.
        intent.putExtra("aspectX", cropImgWidth / cropImgHeight == 0 ? 1 : cropImgWidth / cropImgHeight);
        intent.putExtra("aspectY", cropImgHeight / cropImgWidth == 0 ? 1 : cropImgHeight / cropImgWidth);
        intent.putExtra("outputX", cropImgWidth);
        intent.putExtra("outputY", cropImgHeight);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);


        ((Activity) context).startActivityForResult(intent,
                GetSysMedia.GET_CLIP_PHOTO);
    }


    /**
     * Scaling bounds for photos returned without cropping and for the custom camera; set them
     * before the result arrives.
     */
    public int getLastBitmapWidth() {
        return lastBitmapWidth;
    }

    public void setLastBitmapWidth(int lastBitmapWidth) {
        this.lastBitmapWidth = lastBitmapWidth;
    }

    public int getLastBitmapHeight() {
        return lastBitmapHeight;
    }

    public void setLastBitmapHeight(int lastBitmapHeight) {
        this.lastBitmapHeight = lastBitmapHeight;
    }

    /**
     * Crop output width; together with the height it also sets the aspect ratio findCutPic
     * requests, so it must not be zero.
     */
    public void setCropImgWidth(int cropImgWidth) {
        this.cropImgWidth = cropImgWidth;
    }

    public void setCropImgHeight(int cropImgHeight) {
        this.cropImgHeight = cropImgHeight;
    }

    /**
     * When true, camera and gallery photo results go through the crop screen, and the entity comes
     * from the later GET_CLIP_PHOTO result.
     */
    public void setHasImgCrop(boolean hasImgCrop) {
        this.hasImgCrop = hasImgCrop;
    }


    /**
     * Callback that lets the caller supply its own recorder for the record option of
     * showGetVideoDialog(ICustomVideoRecoder).
     */
    public interface ICustomVideoRecoder {
        public void videoRecoder();
    }
}
