/*
 * Service started with an UpdateVerEntity and an icon in its extras. It either installs an apk
 * already on external storage or downloads the apk while a custom notification shows progress.
 * Three things decide whether the stored file is reused: the file's length, the total size saved
 * under the key fileSize, and a package and signature match. A finished download saves its length
 * so the next start can reuse the file.
 */
package com.app.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.app.common.AppFileUtil;
import com.app.common.AppUtil;
import com.app.dialog.ToastView;
import com.app.download.DownFile;
import com.app.download.DownFileState;
import com.app.download.DownLoadFileMananger;
import com.app.download.FileDownloader;
import com.app.file.AppConfigFileImpl;
import com.app.frame.R;

import java.io.File;
import java.util.Arrays;

/**
 * 下载并安装应用
 *
 */
public class DownInstallApkService extends Service {
	
	/**
	 * Preference key holding the total length of the last completed download; the same key is used
	 * for every version.
	 */
	String key = "fileSize";
	//通知ID编号
	int notificationId = 10010;
	//更新通知
	Notification updateNotification;
	//通知管理类
	NotificationManager updateNotificationMgr;
	//点击通知触发的事件
	PendingIntent updatePendingIntent;
	Intent updateIntent;
	UpdateVerEntity updateVerEntity;
	DownLoadFileMananger downloadManager;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;	
	}
	
	
	@Override
	public void onStart(Intent intent, int startId) {
		Bundle mBundle = intent.getExtras();
		// With no extras the service does nothing.
		if(mBundle==null)return;
		updateVerEntity = (UpdateVerEntity) mBundle.getSerializable("updateVerEntity");
		String downloadUrl = updateVerEntity.getViAppUrl();
		int icon = mBundle.getInt("icon");
		if(downloadUrl==null)return;
		//设置通知图标
		updateNotificationMgr = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		updateNotification = new Notification();
		updateNotification.icon = android.R.drawable.stat_sys_download;
		updateIntent = new Intent();
		updatePendingIntent = PendingIntent.getActivity(this, 0,updateIntent, 0);
		updateNotification.contentView = new RemoteViews(getPackageName(), R.layout.updatelayout);
		updateNotification.contentView.setProgressBar(R.id.content_view_progress, 100, 0, false);
		updateNotification.contentView.setImageViewResource(R.id.icon_iv, icon);
		updateNotification.contentIntent = updatePendingIntent;
		// The file is named after the version code, so each version gets its own path under the
		// apk folder.
		String fileName = updateVerEntity.getViVerCode()+".apk";
		String cacheFolder = "apk";
		String filePath = Environment.getExternalStorageDirectory().getPath()+File.separator+cacheFolder+File.separator+fileName;
		long fileSize = AppFileUtil.getFileLen(filePath);
		// Example: a 5,000,000-byte file with 5,000,000 saved and a matching package installs at
		// once. A zero length, a different saved length or a failed match goes to download. When
		// the lengths match but the check fails, the file is deleted first; a file of a different
		// length is left in place.
		long cachefileSize = AppConfigFileImpl.getLongParams(this, key);
		// 存储卡上的文件别的应用也能替换, 只直接安装与本应用同包名、同签名的安装包
		if(fileSize!=0&&fileSize==cachefileSize&&isAppPackage(filePath)){
			AppUtil.installApk(this,new File(filePath));
		}else{
			// 下载完的旧文件没通过检查, 可能被别的应用改过, 不续传, 从头下载
			if(fileSize==cachefileSize)new File(filePath).delete();
			// The listener shows a toast when the storage card runs out of space.
			downloadManager = new DownLoadFileMananger(this,cacheFolder,new DownLoadFileMananger.ISDUseSizeListener() {
				@Override
				public void sdSizeFill() {
					ToastView.showToast("您的存储卡不够用了", DownInstallApkService.this);
				}
			});
			ToastView.showToast("开始下载...",this);
			downloadManager.startDownLoad(downloadUrl, fileName, new FileDownloader.IDownLoadListener() {
				// 完成的消息可能有多条, 只安装一次
				boolean installed;
				@Override
				public void update(DownFile downFile) {
					//2: 下载中
					if(downFile.getState()  == DownFileState.downInProgress){
						// The division is done on longs before widening, so 450 of 1000 bytes
						// gives 45000/1000 = 45, shown as 45.0. A total of 0 shows 0.
						double percent = downFile.getTotalLength() > 0 ? downFile.getDownLength()*100L/downFile.getTotalLength() : 0;
						updateNotification.contentView.setProgressBar(R.id.content_view_progress, 100, (int)percent, false);
						updateNotification.contentView.setTextViewText(R.id.content_view_text1, "下载中"+percent+"%");
						// Reusing one notification id makes each notify replace the previous
						// progress notification.
						updateNotificationMgr.notify(notificationId, updateNotification);
						//1: 下载完成
						}else if(downFile.getState()  == DownFileState.downloadComplete && !installed){
							installed = true;
							updateNotification.contentView.setProgressBar(R.id.content_view_progress, 100, 100, false);
							updateNotification.contentView.setTextViewText(R.id.content_view_text1, "下载完成");
							updateNotificationMgr.notify(notificationId, updateNotification);
							// Saving the total length lets the next start recognise this file as
							// already finished.
							AppConfigFileImpl.saveParams(DownInstallApkService.this, key, downFile.getTotalLength());
							AppUtil.installApk(DownInstallApkService.this,new File(downFile.getLastFilePath()));
						}
				}
			});
			super.onStart(intent, startId);
		}
	}
	
	/**
	 * 安装包的包名和签名与本应用相同
	 */
	@SuppressWarnings("deprecation")
	private boolean isAppPackage(String filePath) {
		try {
			PackageManager pm = getPackageManager();
			// Reads the archive's package name and signatures and compares them with the installed
			// app's own. Any exception returns false, so an unreadable file is never installed
			// directly.
			PackageInfo apk = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
			PackageInfo app = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return apk != null && getPackageName().equals(apk.packageName) && apk.signatures != null
					&& Arrays.equals(apk.signatures, app.signatures);
		} catch (Exception e) {
			return false;
		}
	}
	
	

}
