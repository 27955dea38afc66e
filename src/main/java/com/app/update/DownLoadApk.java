/*
 * Hands a download URL to whatever app handles ACTION_VIEW; an empty URL shows an error toast
 * instead.
 */
package com.app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.dialog.ToastView;

/**
 * 版本更新下载工具
 */
public class DownLoadApk {
	public static void downloadApk(String appUrl,Context context){
		try {
			if (!TextUtils.isEmpty(appUrl)) {
				// A bare www address gets the http scheme added so Uri.parse yields a usable link.
				if (appUrl.startsWith("www"))appUrl = "http://"+appUrl;
				Uri uri = Uri.parse(appUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				context.startActivity(intent);	
			}else {
				ToastView.showToast("下载应用出错了",context);
			}
		} catch (Exception e) {}
	}
}
