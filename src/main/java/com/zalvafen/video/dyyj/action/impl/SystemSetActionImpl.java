/*
 * Handles settings tasks: submitting user feedback with optional images, checking for an app
 * update and sending a report. Update checks and reports are single calls on a shared
 * SystemSetAction. Feedback is assembled here: the text goes into a JSON map encrypted with
 * AppDES, and each chosen image is scaled and rewritten to a new file. Everything is then uploaded
 * with the token in one request. The feedback result is true only when the server answers with a
 * ResponseEntity whose isSuccess is true.
 */
package com.zalvafen.video.dyyj.action.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.base.BaseActionImpl;
import com.app.common.AppImageUtil;
import com.app.media.GetCameraPhotoUtil;
import com.app.media.MediaFileManager;
import com.app.parse.JsonTools;
import com.app.web.UploadImgUtil;
import com.zalvafen.video.dyyj.action.SystemSetAction;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.entity.UpdateVersionEntity;
import com.zalvafen.video.dyyj.tool.AppDES;
import com.zalvafen.video.dyyj.web.entity.SendReportEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统设置模块的操作
 */
public class SystemSetActionImpl extends BaseActionImpl {

    private SystemSetAction systemSetAction = new SystemSetAction();

    /**
     * 提交用户反馈
     *
     * @param context
     * @param token
     * @param filepath          反馈图片地址
     * @param feedBackStr       反馈内容
     * @param listener
     */
    public void commitFeedBack(final Context context,final String token,final List<String> filepath,
    		final String feedBackStr,IPostListener<Boolean> listener){
        execute(new AsyTaskListener<Boolean>(){
            @Override
            public Boolean doInBackground() {
            	
            	String request = null;
    			// The request body holds the feedback text and a constant platform value; it is
    			// serialised to JSON, logged and then encrypted, and only the encrypted string is
    			// sent.
    			Map<String, String> map = new HashMap<String, String>();
    			map.put("content", feedBackStr);
    			map.put("platform", "1");
    			if (map != null) {
    				request = JsonTools.getJsonString(map);
    				Log.i("tag请求的数据内容", request);
    				request = AppDES.doEncry(request);
    			}
            	
            	// Stays null when no images are given or the list is empty, so upload then
            	// receives a null file list rather than an empty one.
            	List<String> newFilepath = null;
            	if (filepath != null) {
            		int size = filepath.size();
            		if (size > 0) {
            			newFilepath = new ArrayList<String>();
            			GetCameraPhotoUtil cameraPhotoUtil = new GetCameraPhotoUtil(context);
            			for (int i = 0; i < size; i++) {
            				String path = filepath.get(i);
                            // Each image is scaled by AppImageUtil.scaleImg and written to a fresh
                            // output path with its index inserted before .png. For example, a base
                            // path ending photo.png becomes photo0.png, photo1.png and so on,
                            // keeping the files distinct.
                            path = MediaFileManager.writeBitmapToDisk(AppImageUtil.scaleImg(new File(path), 240, 320),
                                            cameraPhotoUtil.getOutputMediaFile().getAbsolutePath().replace(".png",i + ".png"));
            				newFilepath.add(path);
            			}
            		}
            	}
            	
            	String urlString = "https://feedback.example/pt/api/feedback/add";
            	String response = UploadImgUtil.upload(urlString, "files[]", newFilepath,request,token);
            	// An empty or null response counts as failure, as does a parsed entity whose
            	// isSuccess is false.
            	if (!TextUtils.isEmpty(response)) {
            		ResponseEntity entity = JsonTools.getBean(response, ResponseEntity.class);
            		if (entity.isSuccess())
            			return true;
            		else return false;
            	}

                return false;
            }
        },listener);
    }
    
    
    /**
     * 检查更新
     * 
     * @param context 
     * @param versionNo
     * @param listener
     */
    public void checkUpdate(final Context context,final int versionNo,IPostListener<UpdateVersionEntity> listener){
        execute(new AsyTaskListener<UpdateVersionEntity>(){
            @Override
            public UpdateVersionEntity doInBackground() {
                return systemSetAction.checkUpdate(context,versionNo);
            }
        },listener);
    }
    
    
    /**
     * 举报
     * 
     * @param token
     * @param sendReportEntity
     * @param listener
     */
    public void sendReport(final String token,final SendReportEntity sendReportEntity,IPostListener<ResponseEntity> listener){
        execute(new AsyTaskListener<ResponseEntity>(){
            @Override
            public ResponseEntity doInBackground() {
                return systemSetAction.sendReport(token,sendReportEntity);
            }
        },listener);
    }
}
