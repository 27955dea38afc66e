/*
 * Checks for a newer app version when the screen opens. initData sends the installed version code
 * to the server. If the server returns details, they go into upVerEntity, the shared application
 * is flagged with setUpdate(true), and UpdateVerImpl gets an IUpdateTask whose netWorkCheck calls
 * hasNetworkMsg and whose doUpdate returns that entity. autoUpdateVerCheck then runs the check. A
 * null response is treated as already up to date.
 */
package com.zalvafen.video.dyyj;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.common.AppUtil;
import com.app.update.IUpdateTask;
import com.app.update.UpdateVerEntity;
import com.app.update.UpdateVerImpl;
import com.zalvafen.video.dyyj.action.impl.SystemSetActionImpl;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.entity.UpdateVersionEntity;

public class CheckUpdateActivity extends AppBaseActivity {

	private TextView tvCheckUpdate;

	private UpdateVerImpl baseUpdateVer;

	private SystemSetActionImpl systemSetActionImpl;

	private UpdateVerEntity upVerEntity;
	private int versionNo, channelNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_update);
		tvCheckUpdate = (TextView) super.findViewById(R.id.tvCheckUpdate);
		initCenterTitle("检查更新");
		initData();
	}

	private void initData() {
		systemSetActionImpl = new SystemSetActionImpl();
		baseUpdateVer = new UpdateVerImpl(this, R.drawable.ic_launcher);// ic_launcher为自己的app的icon的资源ID
		upVerEntity = new UpdateVerEntity();
		Log.i("tag===========", AppUtil.getVersionCode(this) + "");

		// The installed version code goes to the server, and the callback decides between running
		// the update check and showing the current version.
		systemSetActionImpl.checkUpdate(this, AppUtil.getVersionCode(this), new BaseActionImpl.IPostListener<UpdateVersionEntity>() {

			@Override
			public void post(final UpdateVersionEntity response) {

				if (response != null) {
					upVerEntity.setViTitle("版本更新");// 设置更新标题文字
					upVerEntity.setViContent(response.getUpdateInfo());// 设置更新内容文字
					upVerEntity.setViAppUrl(response.getDownloadPath());// 设置更新下载地址
					upVerEntity.setViUpdateState(response.getForce());// 设置更新状态(是否强制更新)
					upVerEntity.setViVerCode(response.getVersionName());// 设置服务器中的版本号
					upVerEntity.setViUpdateCode(response.getVersionName());// 设置用于通知栏显示的更新版本号
					// The application-wide update flag is set before the updater runs.
					UIApplication.application.setUpdate(true);
					baseUpdateVer.setUpdateTask(new IUpdateTask() { // 设置更新任务处理实现

						@Override
						public boolean netWorkCheck() {
							return hasNetworkMsg();
						}

						@Override
						public UpdateVerEntity doUpdate() {
							return upVerEntity;
						}
					});
					// The task must be set before this call, because doUpdate is what hands the
					// updater the filled entity.
					baseUpdateVer.autoUpdateVerCheck();
				} else {
					// Shows the local version code with ".0" appended; for example, version code 5
					// is shown as 5.0.
					tvCheckUpdate.setText("当前已经是最新版本" + AppUtil.getVersionCode(CheckUpdateActivity.this) + ".0");
				}
			}
		});
	}

}
