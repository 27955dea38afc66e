/*
 * Fetches play history by wrapping UserVideoAction.getPlayHistory for the given PageSizeWebEntity
 * in an AsyTaskListener and passing it, with the caller's listener of List<PlayHistoryEntity>, to
 * the inherited execute.
 */
package com.zalvafen.video.dyyj.action.impl;

import com.app.base.BaseActionImpl;
import com.zalvafen.video.dyyj.action.UserVideoAction;
import com.zalvafen.video.dyyj.entity.PlayHistoryEntity;
import com.zalvafen.video.dyyj.web.entity.PageSizeWebEntity;

import java.util.List;

public class UserVideoActionImpl extends BaseActionImpl
{

	private UserVideoAction	userVideoAction	= new UserVideoAction();

	/** 获取播放历史列表 */
	public void getPlayHistory(final PageSizeWebEntity pageSizeWebEntity,
			final IPostListener<List<PlayHistoryEntity>> postListener)
	{

		execute(new AsyTaskListener<List<PlayHistoryEntity>>()
		{

			@Override
			public List<PlayHistoryEntity> doInBackground()
			{
				return userVideoAction.getPlayHistory(pageSizeWebEntity);
			}
		}, postListener);
	}

}
