/*
 * Update flow for an Activity that connects BaseUpdate to an UpdateVerDialog. It shows a progress
 * dialog during click checks and the matching dialog for each result. Callers still have to set an
 * IUpdateTask before starting any check.
 */
package com.app.update;

import android.app.Activity;

import com.app.dialog.ToastView;
import com.app.download.DownLoadFileMananger;

/**
 * 软件更新
 *
 */
public class UpdateVerImpl extends BaseUpdate{
	
	private int icon;
	
	private UpdateVerDialog updateVerDialog;
	
	private DownLoadFileMananger downloadManager;
	
	private ICheckHasNewCallBack checkHasNewCallBack;
		
	public UpdateVerImpl(Activity mContext,int icon){
		this.mContext = mContext;
		this.icon = icon;
		updateVerDialog = new UpdateVerDialog(mContext);
		setClickUpdateListener(new ClickUpdateCallBack());
		// updateDoResult is a field initializer, which runs before this constructor body, so it is
		// already non-null here.
		setUpdateResult(updateDoResult);
	}
	
	/**
	 * 判断当前用户是否需要更新时的回调
	 * @param checkHasNewCallBack
	 */
	public void setCheckHasNewCallBack(ICheckHasNewCallBack checkHasNewCallBack) {
		this.checkHasNewCallBack = checkHasNewCallBack;
	}

	/**
	 * 更新的处理方式
	 */
	private IUpdateDoResult updateDoResult = new IUpdateDoResult(){
		@Override
		public void choiceUpdate(final UpdateVerEntity updateVerEntity) {
			if(mContext!=null&&updateVerEntity!=null){
				updateVerDialog.showChoiceUpdateDialog(updateVerEntity,icon);
			}
		}
		@Override
		public void mustUpdate(UpdateVerEntity updateVerEntity) {
			if(mContext!=null&&updateVerEntity!=null)	updateVerDialog.showMustUpdateDialog(updateVerEntity.getViTitle(),updateVerEntity.getViContent(),updateVerEntity.getViAppUrl());
		}
		@Override
		public void checkUpdate(boolean isNew) {
			if(mContext!=null){
				if(checkHasNewCallBack!=null){
					checkHasNewCallBack.hasNewVer(isNew);
				}else{
					// With no callback registered, the check result is dropped and a toast says
					// so.
					ToastView.showToast("请设置更新检查回调对象",mContext);
				}
			}
		}
		@Override
		public void noNewVer(UpdateVerEntity ue) {
			String viTitle = "";
			String viVerCode = "";
			// A null entity leaves empty strings, which the dialog replaces with a default title
			// and the installed versionName.
			if(ue!=null){
				viTitle = ue.getViTitle();
				viVerCode = ue.getViVerCode();
			}
			if(mContext!=null)	updateVerDialog.showNoNewVerDialog(viTitle,viVerCode);
		}
	};
	
	
	/**
	 * 版本更新状态
	 */
	private class ClickUpdateCallBack implements IClickUpdateListener {
		/**
		 * startUpdate and stopUpdate only show and hide the dialog's progress indicator.
		 */
		@Override
		public void startUpdate() {
			updateVerDialog.showUpdateDialog();
		}
		
		@Override
		public void stopUpdate() {
			updateVerDialog.dimissProgressDialog();
		}
		
	}
	
	/**
	 * 设置资源颜色
	 * @param resColor
	 */
	public void setResColor(int resColor){
		updateVerDialog.setResColor(resColor);
	}
	
}
