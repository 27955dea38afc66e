/*
 * Runs comment operations through the inherited execute, each wrapping a CommentAction call in an
 * AsyTaskListener along with the caller's listener. Listing comes in two forms, one taking a
 * request entity and one taking page, type and item id as plain ints. The entity form calls a
 * token-less CommentAction overload when no token is supplied. Adding a comment returns a
 * ResponseEntity from the same shared CommentAction.
 */
package com.zalvafen.video.dyyj.action.impl;

import com.app.base.BaseActionImpl;
import com.zalvafen.video.dyyj.action.CommentAction;
import com.zalvafen.video.dyyj.entity.CommentListEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.web.entity.AddCommentWebEntity;
import com.zalvafen.video.dyyj.web.entity.CommentListWebEntity;

import java.util.List;

/**
 * 评论模块的操作
 */
public class CommentActionImpl extends BaseActionImpl {
	
	private CommentAction commentAction=new CommentAction();
	

	/**
	 * 获取评论列表
	 * @param token
	 * @param commentListWebEntity 获取评论列表详细内容
	 */
	public void getCommentList(final String token,final CommentListWebEntity commentListWebEntity,IPostListener<List<CommentListEntity>> listener){
		execute(new AsyTaskListener<List<CommentListEntity>>(){	

			@Override
			public List<CommentListEntity> doInBackground() {
				// A null token selects the CommentAction overload that takes no token; an empty
				// string is not null and still takes the first branch.
				if (token != null) {
					return commentAction
							.getCommentList(token, commentListWebEntity);
				} else {
					return commentAction.getCommentList(commentListWebEntity);
				}
				
			}
			
		}, listener);
	}
	
	public void getCommentList(final String token,final int page, final int type ,final int itemId,IPostListener<List<CommentListEntity>> listener){
		execute(new AsyTaskListener<List<CommentListEntity>>(){	
			
			@Override
			public List<CommentListEntity> doInBackground() {
				if (token != null) {
					// Arguments are reordered for CommentAction as token, type, itemId, page,
					// unlike this method's page-first order.
					return commentAction.getCommentList(token,type,itemId, page);
				} else {
					return commentAction.getCommentList(token,type,itemId,page);
				}
				
			}
			
		}, listener);
	}
	
	/**
	 * 提交评论
	 * @param addCommentWebEntity 提交评论详细内容
	 */
	public void AddComment(final AddCommentWebEntity addCommentWebEntity,final String token,IPostListener<ResponseEntity> listener){
		execute(new AsyTaskListener<ResponseEntity>(){

			@Override
			public ResponseEntity doInBackground() {
				// The call order is token first, then the entity, the reverse of this method's
				// own parameter order.
				return commentAction.AddComment(token, addCommentWebEntity);
				}
			
		}, listener);
	}
	

}
