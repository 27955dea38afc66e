/*
 * Runs app-wide housekeeping tasks through the inherited execute: recording a share, reporting
 * database and image cache sizes, and clearing them. Each task delegates to the CommonAction built
 * in the constructor, and size results come back as strings.
 */
package com.zalvafen.video.dyyj.action.impl;

import android.content.Context;

import com.app.base.BaseActionImpl;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.common.CommonAction;
import com.zalvafen.video.dyyj.web.entity.ShareWebEntity;

/**
 * 通用操作
 */
public class CommonActionImpl extends BaseActionImpl {
	
	private CommonAction commonAction=null;
	
	public CommonActionImpl() {
		commonAction=new CommonAction();
	}
	
	public void shareInsert(final ShareWebEntity shareWebEntity){
		
		// No listener is passed, and the task yields true whenever shareInsert returns without
		// throwing, so callers get no result from this operation.
		execute(new AsyTaskListener<Boolean>(){

			@Override
			public Boolean doInBackground() {
				commonAction.shareInsert(shareWebEntity);
				return true;
			}
			
		}, null);
		
	}
	/**
	 * 获取数据库大小
	 * @param listener
	 */
	public void getDatabaseSize(final Context context,IPostListener<String> listener){
		execute(new AsyTaskListener<String>(){

			@Override
			public String doInBackground() {
				return commonAction.getDatabaseSize(context);
			}
			
		},listener);
		
	}
	
	/**
	 * 获取图片缓存
	 * @param listener
	 */
	public void getCacheSize(final Context context,IPostListener<String> listener){
		
		execute(new AsyTaskListener<String>(){

			@Override
			public String doInBackground() {
				return commonAction.getCacheSize(context);
			}
			
		},listener);
		
		
	}
	
	/**
	 * 清除缓存
	 * @param listener
	 */
	public void clearCache(final Context context,IPostListener<String> listener){
		
		execute(new AsyTaskListener<String>(){

			@Override
			public String doInBackground() {
				// The database is cleared and the disk image cache emptied before the size is
				// read, so the result is the cache size measured after clearing.
				commonAction.clearDB(context);
				
				UIApplication.imageLoader.clearDiskCache();
				return commonAction.getCacheSize(context);
			}
			
		},listener);
		
	}

}
