/*
 * Builds a timestamped PNG path in the pictures directory, asks the camera app to save a photo
 * there, and hands the file back once the capture finishes. The constructor and getPhotoByCamera
 * each make a new path, stored in mFileUri and filePath. onActivityResult then reads mFileUri, so
 * it must be called on the same instance that started the capture.
 */
package com.app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照取图工具类
 * */
public class GetCameraPhotoUtil {

	private Context context;
	
	private Uri mFileUri;
	
	private String filePath = "";
	public GetCameraPhotoUtil(Context context){
		this.context = context;
		mFileUri = getOutputMediaFileUri();
	}

	private Uri getOutputMediaFileUri() {
		File file = getOutputMediaFile();
		return Uri.fromFile(file);
	}
	
	public File getSDCardFilePath(){
		String targetFilePath = context.getPackageName() + "/Pictures";
		
		File storePathDir = null;
		// Above API level 8 the shared public pictures directory is used; older devices get a
		// package-named folder on external storage.
		if (Build.VERSION.SDK_INT > 8) {
			storePathDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		} else {
			storePathDir = new File(Environment.getExternalStorageDirectory(),
					targetFilePath);
		}

		if (!storePathDir.exists()) {
			storePathDir.mkdir();
		}	
		
		return storePathDir;
	}

	public File getOutputMediaFile() {

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

		File mediaFile = new File(getSDCardFilePath().getPath() + File.separator + "IMG_"
				+ timeStamp + ".png");
		
		// Every call overwrites this, so getFilePath reports the path made most recently, first by
		// the constructor and then by each capture.
		filePath = mediaFile.getAbsolutePath();
		
		return mediaFile;
	}
	
	public void getPhotoByCamera(){
		// A new URI is made for each capture, so each photo gets its own name unless two captures
		// start within the same second.
		mFileUri = getOutputMediaFileUri();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mFileUri);
		((Activity) context).startActivityForResult(intent, GetSysMedia.GET_IMAGE_FROM_CAMERA);
	}
	
	protected  File onActivityResult(int requestCode, int resultCode, Intent data) {
		File file = null;
		if (requestCode == GetSysMedia.GET_IMAGE_FROM_CAMERA
				&& resultCode == Activity.RESULT_OK) {
			 file = getFileFromUri();
		}

		return file;
	}

	private File getFileFromUri() {
		File result = null;
		try {
			result = mFileUri == null ? null : new File(URI.create(mFileUri
					.toString().startsWith("file://") ? mFileUri.toString()
					: ("file://" + mFileUri.toString())));
			if (result == null || !result.canRead()) {
				result = null;
			}
		} catch (Exception e) {
			result = null;
		}
		return result;
	}
	
	public Uri getmFileUri() {
		return mFileUri;
	}
	
	public String getFilePath() {
		return filePath;
	}
}
