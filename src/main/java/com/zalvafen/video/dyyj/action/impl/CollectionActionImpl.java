/*
 * Exposes the collection operations to callers through callbacks. Each public method wraps one
 * call on a shared CollectionAction in an AsyTaskListener and passes it, with the caller's
 * listener, to the inherited execute. Arguments are captured as final locals for use inside the
 * task. Submit and cancel calls produce a ResponseEntity, and the paged listing produces a list of
 * CollectionEntity.
 */
package com.zalvafen.video.dyyj.action.impl;

import com.app.base.BaseActionImpl;
import com.zalvafen.video.dyyj.action.CollectionAction;
import com.zalvafen.video.dyyj.entity.CollectionEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.web.entity.CollectionListWebEntity;
import com.zalvafen.video.dyyj.web.entity.PageSizeWebEntity;
import com.zalvafen.video.dyyj.web.entity.TypeWebEntity;

import java.util.List;

/**
 * 收藏模块的操作
 */
public class CollectionActionImpl extends BaseActionImpl {
	
	/**
	 * One CollectionAction is created with the instance and shared by every task this object
	 * starts.
	 */
	private CollectionAction collectionAction=new CollectionAction();
	/**
	 * 提交收藏
	 * @param token
	 * @param typeWebEntity 提交收藏内容
	 */
	public void submitCollection(final String token,final TypeWebEntity typeWebEntity,IPostListener<ResponseEntity> listener){
		execute(new AsyTaskListener<ResponseEntity>(){

			@Override
			public ResponseEntity  doInBackground() {
				// The value returned here, null included, becomes the task's result; nothing here
				// checks or converts it.
				return collectionAction.submitCollection(token, typeWebEntity);
			}
			
		}, listener);
	}
	
	/**
	 * 取消收藏列表
	 * @param token
	 * @param list 要取消收藏的内容
	 */
	public void cancelCollectionList(final String token,final List<CollectionListWebEntity> list ,IPostListener<ResponseEntity> listener){
			execute(new AsyTaskListener<ResponseEntity>(){

				@Override
				public ResponseEntity  doInBackground() {
					// The whole list is forwarded in one call, so an empty or null list reaches
					// CollectionAction unchanged.
					return collectionAction.cancelCollectionList(token, list);
				}
			}, listener);
	}
	
	/**
	 * 取消收藏项
	 * @param token
	 * @param typeWebEntity 取消收藏的内容
	 */
	public void cancelCollection(final String token,final TypeWebEntity typeWebEntity,IPostListener<ResponseEntity> listener){
		execute(new AsyTaskListener<ResponseEntity>(){
			
			@Override
			public ResponseEntity  doInBackground() {
				return collectionAction.cancelCollection(token, typeWebEntity);
			}
			
		}, listener);
	}
	
	
	/**
	 * 获取收藏列表
	 * @param token
	 * @param pageSizeWebEntity
	 * @param listener
	 */
	public void getCollectionList(final String token,final PageSizeWebEntity  pageSizeWebEntity,IPostListener<List<CollectionEntity>> listener){
		
		// The method name getCollectionList is kept the same as the CollectionAction method it
		// forwards to.
		execute(new AsyTaskListener<List<CollectionEntity>>(){

			@Override
			public List<CollectionEntity>  doInBackground() {
				// Paging is decided entirely by pageSizeWebEntity; this layer adds no defaults or
				// limits of its own.
				return collectionAction.getCollectionList(token, pageSizeWebEntity);
			}
			
		}, listener);
	}

}
