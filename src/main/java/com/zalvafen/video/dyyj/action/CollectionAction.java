/*
 * Favorite-related server calls: add, cancel, list, and batch cancel. Each sends a token and an
 * encrypted body through BaseAction's request. The list call unwraps the reply into
 * CollectionEntity items and returns null when the request fails.
 */
package com.zalvafen.video.dyyj.action;

import com.zalvafen.video.dyyj.entity.CollectionEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.web.entity.CancelWebEntity;
import com.zalvafen.video.dyyj.web.entity.CollectionListWebEntity;
import com.zalvafen.video.dyyj.web.entity.PageSizeWebEntity;
import com.zalvafen.video.dyyj.web.entity.TypeWebEntity;

import java.util.List;

/**
 * 收藏
 */
public class CollectionAction extends BaseAction {
	/**
	 * 提交收藏
	 */
	public ResponseEntity submitCollection(String token,TypeWebEntity typeWebEntity) {
		return request("http://video-api.example/pt/api/favorite/add", typeWebEntity, token);
	}

	/**
	 * 取消收藏
	 */
	public ResponseEntity cancelCollection(String token,TypeWebEntity typeWebEntity) {
		return request("http://video-api.example/pt/api/favorite/cancel", typeWebEntity, token);
	}

	/**
	 * 获取收藏列表
	 */
	public List<CollectionEntity> getCollectionList(String token,PageSizeWebEntity pageSizeWebEntity) {
		// The paging values come from the caller's PageSizeWebEntity, not from page_size.
		ResponseEntity responseEntity = request("http://video-api.example/pt/api/favorite/list", pageSizeWebEntity,token);
		return getArrayData(responseEntity, CollectionEntity.class);
	}
	
	/**
	 * 取消收藏列表
	 */
	public ResponseEntity cancelCollectionList(String token,List<CollectionListWebEntity> list) {
		// The batch endpoint takes the list wrapped in a CancelWebEntity rather than the bare
		// list.
		CancelWebEntity cw=new CancelWebEntity();
		cw.setList(list);
		return request("http://video-api.example/pt/api/favorite/batchCancel", cw, token);
	}
}
