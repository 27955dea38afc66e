/*
 * Comment server calls: fetching a paged comment list and adding a comment. The list can be
 * requested from a prepared CommentListWebEntity, with or without a token, or built from type,
 * item, and page values using BaseAction.page_size. The list overloads unwrap the reply into
 * CommentListEntity items and return null when the request fails.
 */
package com.zalvafen.video.dyyj.action;

import com.zalvafen.video.dyyj.entity.CommentListEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.web.entity.AddCommentWebEntity;
import com.zalvafen.video.dyyj.web.entity.CommentListWebEntity;

import java.util.List;

/**
 * 评论的请求
 */
public class CommentAction extends BaseAction {

	/**
	 * 评论列表请求
	 */
	public List<CommentListEntity> getCommentList(String token, CommentListWebEntity commentListWebEntity) {
		ResponseEntity responseEntity = request("http://video-api.example/pt/api/comment/list", commentListWebEntity, token);
		return getArrayData(responseEntity, CommentListEntity.class);
	}

	/**
	 * 评论列表请求
	 */
	public List<CommentListEntity> getCommentList(String token, int typeId, int itemId, int curPage) {
		// Builds the request with the current page, a fixed page size of 20, the type id, and the
		// item id, in that constructor order. For example, curPage 2 asks for the second block of
		// up to 20 comments.
		CommentListWebEntity commentListWebEntity = new CommentListWebEntity(curPage, page_size, typeId, itemId);
		ResponseEntity responseEntity = request("http://video-api.example/pt/api/comment/list", commentListWebEntity, token);
		return getArrayData(responseEntity, CommentListEntity.class);
	}
	
	/**
	 * 评论列表请求
	 */
	public List<CommentListEntity> getCommentList(CommentListWebEntity commentListWebEntity) {
		// The overload without a token uses the two-argument request, so no token is sent; the
		// body is still encrypted.
		ResponseEntity responseEntity = request("http://video-api.example/pt/api/comment/list", commentListWebEntity);
		return getArrayData(responseEntity, CommentListEntity.class);
	}

	/**
	 * 评论提交
	 */
	public ResponseEntity AddComment(String token, AddCommentWebEntity addCommentWebEntity) {
		// Returns the raw response; callers judge success with BaseAction.isSuccess.
		return request("http://video-api.example/pt/api/comment/add", addCommentWebEntity, token);
	}

}
