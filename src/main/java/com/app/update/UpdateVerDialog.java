/*
 * Builds one update Dialog in the constructor and reuses it. Each show method rewrites the title,
 * content and button texts and rebinds the click listeners on the same views, then dialogShow
 * displays it at 87 percent of screen width. The optional-update variant starts
 * DownInstallApkService, the local variant installs a given apk, and the forced variant opens the
 * URL and finishes the Activity. A separate progress dialog covers the check itself.
 */
package com.app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.AppUtil;
import com.app.dialog.CustomProgressDialog;
import com.app.dialog.ToastView;
import com.app.frame.R;

import java.io.File;

public class UpdateVerDialog {

	private View titleLine;
	private TextView tvUpdateContent, tvUpdateTitle, btnCancel;
	private Button btnUpdate;
	private Context context;
	private Dialog dialog;
	/**
	 * Created on the first showUpdateDialog call and reused afterwards.
	 */
	private CustomProgressDialog customProgressDialog;
	private RelativeLayout rlCancelBtnLayout;
	
	public UpdateVerDialog(Context context) {
		this.context = context;
		initUpdateDialogView();
	}
	
	/**
	 * 初始化dialog布局
	 */
	private void initUpdateDialogView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.update_ver_dialog, null);
		titleLine = layout.findViewById(R.id.titleLine);
		tvUpdateTitle = (TextView) layout.findViewById(R.id.tvUpdateTitle);
		tvUpdateContent = (TextView) layout.findViewById(R.id.tvUpdateContent);
		rlCancelBtnLayout = (RelativeLayout) layout.findViewById(R.id.rlCancelBtnLayout);
		btnUpdate = (Button) layout.findViewById(R.id.btnUpdate);
		btnCancel = (Button) layout.findViewById(R.id.btnCancel);
		dialog = new Dialog(context, R.style.simple_dialog);
		dialog.setContentView(layout);
	}

	/**
	 * 显示对话框
	 */
	private void dialogShow() {
		if (context!=null&&dialog != null) {
			dialog.show();
			// The context must be an Activity for this cast.
			WindowManager m = ((Activity) context).getWindowManager();
			Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
			WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
			// Example: a display 1080 pixels wide gives (int)(939.6) = 939 pixels.
			p.width = (int) (d.getWidth() * 0.87); // 宽度设置
			dialog.getWindow().setAttributes(p); // 设置生效
		}
	}

	/**
	 * Any exception inside is swallowed and the method returns quietly.
	 */
	public void showChoiceUpdateDialog(final UpdateVerEntity updateVerEntity,final int icon) {
		try {
			if (!TextUtils.isEmpty(updateVerEntity.getViContent()))
				tvUpdateContent.setText(updateVerEntity.getViContent());
			String title = updateVerEntity.getViTitle();
			if(TextUtils.isEmpty(title)) title = "版本更新";
			tvUpdateTitle.setText(title);
			btnUpdate.setText("升  级");
			btnUpdate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(updateVerEntity.getViAppUrl())){
						// The extra keys icon and updateVerEntity must match the ones
						// DownInstallApkService reads.
						Intent downIntent = new Intent(context,DownInstallApkService.class); 
						downIntent.putExtra("icon", icon);
						downIntent.putExtra("updateVerEntity", updateVerEntity);
						context.startService(downIntent); 
					}else{
						ToastView.showToast("下载应用出错了",context);
					}
					// The dialog closes whether the download started or the toast was shown.
					dialog.dismiss();
				}
			});
			dialog.setCancelable(true);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialogShow();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Variant for an apk already on disk: the button installs the file at apkPath using the passed
	 * context.
	 */
	public void showChoiceUpdateDialog(final Context context,String title, String content,final String apkPath) {
		try {
			if (!TextUtils.isEmpty(content))
				tvUpdateContent.setText(content);
			if(TextUtils.isEmpty(title)) title = "版本更新";
			tvUpdateTitle.setText(title);
			btnUpdate.setText("安  装");
			btnUpdate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtil.installApk(context,new File(apkPath));
					dialog.dismiss();
				}
			});
			dialog.setCancelable(true);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialogShow();
		} catch (Exception e) {
		}
	}

	/**
	 * 当前是最新版本 重新定义
	 */
	public void showNoNewVerDialog(String title,String verCode) {	
		dialog.setCancelable(true);
		if(TextUtils.isEmpty(title)) title = "版本更新";
		tvUpdateTitle.setText(title);
		// An empty version code falls back to the installed app's versionName.
		if(TextUtils.isEmpty(verCode))  verCode = AppVercode.getPackageInfo(context).versionName;
		tvUpdateContent.setText("当前已是最新版本,版本号："+verCode);
		btnUpdate.setText("知道了");
		rlCancelBtnLayout.setVisibility(View.GONE);
		btnUpdate.setText("确  定");
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialogShow();
	}

	/**
	 * 强制更新 重新定义
	 * @param apkUrl 应用版本地址
	 */
	public void showMustUpdateDialog(String title, String content, final String apkUrl) {
		// Not cancelable, so back cannot dismiss a forced update; only the button closes it.
		dialog.setCancelable(false);
		if(TextUtils.isEmpty(title)) title = "版本更新";
		tvUpdateTitle.setText(title);
		tvUpdateContent.setText(content);
		btnUpdate.setText("知道了");
		rlCancelBtnLayout.setVisibility(View.GONE);
		btnUpdate.setText("升  级");
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//跳转到地址处
				if (!TextUtils.isEmpty(apkUrl)) {
					// With a URL, the link is opened and the host Activity finished, so the old
					// version cannot carry on. Without one, a toast appears and the dialog still
					// closes.
					DownLoadApk.downloadApk(apkUrl, context);
					((Activity)context).finish();
				}else {
					ToastView.showToast("下载应用地址出错了",context);
				}
				dialog.dismiss();
			}
		});
		dialogShow();
	}
	
	/**
	 * 显示进度
	 */
	public void showUpdateDialog(){
		if(customProgressDialog == null){
			customProgressDialog = new CustomProgressDialog(context);
		}
		// Reuses the single progress dialog, so repeated checks do not stack new ones.
		customProgressDialog.show("正在检查版本，请稍候...");
	}
	
	/**
	 * 隐藏进度
	 */
	public void dimissProgressDialog(){
		if(customProgressDialog!=null){
			// Does nothing if showUpdateDialog was never called.
			customProgressDialog.dimiss();
		}
	}

	/**
	 * 设置资源颜色
	 * @param resColor
	 */
	public void setResColor(int resColor){
		// Tints the title divider and the update button with the same color.
		titleLine.setBackgroundColor(resColor);
		btnUpdate.setTextColor(resColor);
	}
}
