/*
 * Fetches a page of play history. It sends the paging body without a token and decodes the reply
 * into a list of PlayHistoryEntity.
 */
package com.zalvafen.video.dyyj.action;

import com.zalvafen.video.dyyj.entity.PlayHistoryEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.web.entity.PageSizeWebEntity;

import java.util.List;

public class UserVideoAction extends BaseAction {

	public List<PlayHistoryEntity> getPlayHistory(PageSizeWebEntity web)
	{
		ResponseEntity response=request("http://api.media.example/pt/", web);
	
		return getArrayData(response, PlayHistoryEntity.class);
	}

	
	
	
}
