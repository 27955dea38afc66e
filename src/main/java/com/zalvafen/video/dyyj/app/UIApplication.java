/*
 * Sets up app-wide state once when the process starts and exposes it through static fields that
 * other classes read directly, such as the image loader, the saved token and the login flag. It
 * creates the download manager, which shows a toast when storage runs out. It then rebuilds the
 * offline list from the local download table. Each record is matched by URL with the download
 * library's own entry, or rebuilt from the saved lengths when no entry exists, and then given the
 * video id, title and cover.
 */
package com.zalvafen.video.dyyj.app;

import android.app.Application;

import com.app.dialog.ToastView;
import com.app.download.DownFile;
import com.app.download.DownFileDao;
import com.app.download.DownFileState;
import com.app.download.DownLoadFileMananger;
import com.app.file.AppConfigFileImpl;
import com.app.imageload.display.ImageLoader;
import com.zalvafen.video.dyyj.constants.DataContants;
import com.zalvafen.video.dyyj.db.dao.DownloadVideoyDbImpl;
import com.zalvafen.video.dyyj.db.entity.DownloadVideoDbEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用:启动时准备图片加载、登录状态、下载管理和上次的下载列表
 */
public class UIApplication extends Application {
	public static UIApplication application;
	public static ImageLoader imageLoader;
	public static String token;
	public static boolean isLogin;
	public static DownFileDao mDownFileDao;
	public static DownLoadFileMananger downLoadFileMananger;
	public static DownloadVideoyDbImpl downloadVideoyDbImpl;
	/** 离线下载列表 */
	public static List<DownFile> datas;
	/** 离线页是否正在显示下载列表 */
	public static boolean showAdapter;
	private boolean update;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		imageLoader = new ImageLoader(this);
		token = AppConfigFileImpl.getStringParams(this, "token");
		isLogin = AppConfigFileImpl.getBooleanParams(this, DataContants.LOGIN_STATE);
		mDownFileDao = new DownFileDao(this);
		downLoadFileMananger = new DownLoadFileMananger(this, "Mydyyj", new DownLoadFileMananger.ISDUseSizeListener() {
			@Override
			public void sdSizeFill() {
				ToastView.showToast("存储空间不足", UIApplication.this);
			}
		});
		downloadVideoyDbImpl = new DownloadVideoyDbImpl(this);
		datas = new ArrayList<DownFile>();
		for (DownloadVideoDbEntity entity : downloadVideoyDbImpl.getAll()) {
			DownFile downFile = mDownFileDao.getDownFile(entity.getDownUrl());
			if (downFile == null) {
				downFile = new DownFile();
				downFile.setDownUrl(entity.getDownUrl());
				downFile.setTotalLength(entity.getTotalLength());
				downFile.setDownLength(entity.getDownLength());
				// When the library has no entry, a record marked finished (1) becomes complete and
				// any other record becomes paused.
				downFile.setState(entity.getIsFinish() == 1 ? DownFileState.downloadComplete : DownFileState.downLoadPause);
			}
			downFile.setVideoId(entity.getVideoId());
			downFile.setTitle(entity.getTitle());
			downFile.setCover(entity.getCover());
			datas.add(downFile);
		}
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}
}
