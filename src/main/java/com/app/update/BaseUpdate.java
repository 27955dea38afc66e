/*
 * Runs a version check and hands its result to a handler. Each public entry point records which
 * mode started the check, then checkVerStatus runs the injected IUpdateTask on a background
 * UpdateThread. The result returns on the UI thread to updateTaskResult, which routes it to the
 * IUpdateDoResult handler based on that mode. Subclasses supply mContext, the result handler and,
 * optionally, the click listener.
 */
package com.app.update;

import android.app.Activity;
import android.text.TextUtils;

public abstract class BaseUpdate implements IUpdateTaskResult{

	//当前更新方式
	protected UpdateType CURR_UPDATE_TYPE;
	/**
	 * Must be set through setUpdateTask before any check, because checkVerStatus calls it
	 * directly.
	 */
	protected IUpdateTask updateTask;
	protected Activity mContext;
	private IUpdateDoResult updateResult;
	private IClickUpdateListener clickUpdateListener;
	
	public BaseUpdate(){}
	
	/**
	 * 自动检查更新
	 */
	public void autoUpdateVerCheck(){
		CURR_UPDATE_TYPE = UpdateType.AUTO_UPDATE;
		checkVerStatus();
	}
	
	  
	/**
	 * 通过点击事件检查更新
	 */
	public void clickUpdateVerCheck(){
		CURR_UPDATE_TYPE = UpdateType.CLICK_UPDATE;
		if(clickUpdateListener!=null)clickUpdateListener.startUpdate();
		checkVerStatus();
	}
	
	/**
	 * 检查是否有版本更新
	 */
	public void checkVerUpdate(){
		CURR_UPDATE_TYPE = UpdateType.CHECK_VER_UPDATE;
		checkVerStatus();
	}
	
	
	/**
	 * 检查版本状态
	 */
	private void checkVerStatus() {
		// Without network no thread starts and no result callback fires, so only the click
		// progress is closed.
		if(updateTask.netWorkCheck()){
			UpdateThread updateThread = new UpdateThread(updateTask);
			updateThread.setTaskResult(this);
			updateThread.execute(mContext);
		}else{
			// 没有任务在跑, 收起点击检查时显示的进度
			if(clickUpdateListener!=null)clickUpdateListener.stopUpdate();
		}
	}
	
	/**
	 * 更新逻辑处理
	 * @param updateVerEntity
	 */
	@Override
	public void updateTaskResult(UpdateVerEntity updateVerEntity) {
		// Runs for every result, including null, so a click-started progress dialog always closes.
		if(clickUpdateListener!=null)clickUpdateListener.stopUpdate();
		if(updateVerEntity!=null){
			String state = (updateVerEntity.getViUpdateState());
			String newCode = (updateVerEntity.getViUpdateCode());
			// An empty state counts as 0, an optional update. A state of 2 or more matches no case
			// and shows nothing.
			if(TextUtils.isEmpty(state)) state="0";
			if(TextUtils.isEmpty(newCode)) newCode="";
			int updateState = Integer.parseInt(state);
			switch (updateState) {
			case 0:	//可选更新
				if(CURR_UPDATE_TYPE == UpdateType.CHECK_VER_UPDATE){
					updateResult.checkUpdate(true);
				}else{
					updateResult.choiceUpdate(updateVerEntity);
				}
				break;
			case 1:	//强制更新
				updateResult.mustUpdate(updateVerEntity);
				break;
			}
		}else{
			// A null result, meaning no update or a failed task, is reported only for click
			// checks; the other modes stay silent.
			if(CURR_UPDATE_TYPE == UpdateType.CLICK_UPDATE)updateResult.noNewVer(updateVerEntity); 
		}
	}

	protected void setUpdateResult(IUpdateDoResult updateResult) {
		this.updateResult = updateResult;
	}

	public void setUpdateTask(IUpdateTask updateTask) {
		this.updateTask = updateTask;
	}
	
	protected void setClickUpdateListener(IClickUpdateListener clickUpdateListener) {
		this.clickUpdateListener = clickUpdateListener;
	}
	
	public void setCURR_UPDATE_TYPE(UpdateType cURR_UPDATE_TYPE) {
		CURR_UPDATE_TYPE = cURR_UPDATE_TYPE;
	}
}
