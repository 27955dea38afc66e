/*
 * Wraps the video and live requests (posting comments, details, share, play and download logs,
 * recommendations) so that each becomes a deferred task paired with a typed listener. Each public
 * method captures its final arguments in an anonymous AsyTaskListener whose doInBackground returns
 * one call on the shared VideoAction, and passes that task with the listener to the inherited
 * execute. Results reach the listener unchanged; the methods differ only in which VideoAction call
 * they make and in the argument order they expose.
 */
package com.zalvafen.video.dyyj.action.impl;

import com.app.base.BaseActionImpl;
import com.zalvafen.video.dyyj.action.VideoAction;
import com.zalvafen.video.dyyj.entity.LiveDetailEntity;
import com.zalvafen.video.dyyj.entity.LiveListEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.entity.VideoDetailEntity;
import com.zalvafen.video.dyyj.entity.VideoListEntity;
import com.zalvafen.video.dyyj.web.entity.EvaluateWebEntity;
import com.zalvafen.video.dyyj.web.entity.LiveDetailWebEntity;
import com.zalvafen.video.dyyj.web.entity.LiveRecoWebEntity;
import com.zalvafen.video.dyyj.web.entity.PlayLogUpWebEntity;
import com.zalvafen.video.dyyj.web.entity.ShareUploadWebEntity;
import com.zalvafen.video.dyyj.web.entity.VideoDetailWebEntity;
import com.zalvafen.video.dyyj.web.entity.VideoIdWebEntity;
import com.zalvafen.video.dyyj.web.entity.VideoRecWebEntity;

import java.util.List;

public class VideoActionImpl extends BaseActionImpl
{

	/**
	 * Shared by all tasks of this instance; each call below reads only its own captured arguments,
	 * never fields of this class.
	 */
	private VideoAction	videoAction	= new VideoAction();

	/** 添加评论 */
	public void addEvaluate(final EvaluateWebEntity evaluateWebEntity, final String token,
			final IPostListener<ResponseEntity> postListener)
	{
		execute(new AsyTaskListener<ResponseEntity>()
		{
			@Override
			public ResponseEntity doInBackground()
			{
				// Entity then token, in the same order this method receives them.
				return videoAction.addEvaluate(evaluateWebEntity, token);
			}
		}, postListener);
	}

	/** 获取详情 */
	public void getDetail(final VideoDetailWebEntity videoDetailWebEntity, final String token,
			final IPostListener<VideoDetailEntity> postListener)
	{

		execute(new AsyTaskListener<VideoDetailEntity>()
		{
			@Override
			public VideoDetailEntity doInBackground()
			{
				// The order is swapped here: getDetail takes the token first, whereas the public
				// method receives the entity first.
				return videoAction.getDetail(token, videoDetailWebEntity);
			}
		}, postListener);
	}

	/** 分享上传数据 */
	public void upShareData(final ShareUploadWebEntity shareUploadWebEntity,
			final IPostListener<ResponseEntity> postListener)
	{

		execute(new AsyTaskListener<ResponseEntity>()
		{
			@Override
			public ResponseEntity doInBackground()
			{
				// Share, play-log and download-log uploads carry no token, unlike addEvaluate and
				// the detail lookups.
				return videoAction.upShareData(shareUploadWebEntity);
			}
		}, postListener);
	}

	/** 上传播放日志 */
	public void upLogData(final PlayLogUpWebEntity playLogUpWebEntity,
			final IPostListener<ResponseEntity> postListener)
	{

		execute(new AsyTaskListener<ResponseEntity>()
		{
			@Override
			public ResponseEntity doInBackground()
			{
				return videoAction.upLogData(playLogUpWebEntity);
			}
		}, postListener);
	}

	/** 上传下载记录 */
	public void upDownloadLog(final VideoIdWebEntity videoIdWebEntity,
			final IPostListener<ResponseEntity> postListener)
	{

		execute(new AsyTaskListener<ResponseEntity>()
		{
			@Override
			public ResponseEntity doInBackground()
			{
				return videoAction.upDownloadLog(videoIdWebEntity);
			}
		}, postListener);
	}

	/** 直播详情 */
	public void getLiveDetail(final String token, final LiveDetailWebEntity liveDetailWebEntity,
			final IPostListener<LiveDetailEntity> postListener)
	{

		execute(new AsyTaskListener<LiveDetailEntity>()
		{
			@Override
			public LiveDetailEntity doInBackground()
			{
				// Token first, as in getDetail, for the live-detail lookup.
				return videoAction.getLiveDetail(token, liveDetailWebEntity);
			}
		}, postListener);
	}

	/** 直播推荐 */
	public void getLiveRecommand(final LiveRecoWebEntity liveRecoWebEntity,
			final IPostListener<List<LiveListEntity>> postListener)
	{

		execute(new AsyTaskListener<List<LiveListEntity>>()
		{

			@Override
			public List<LiveListEntity> doInBackground()
			{
				// Recommendations return whole lists, so the listener is typed
				// List<LiveListEntity>, not a single entity.
				return videoAction.getLiveRecommand(liveRecoWebEntity);
			}
		}, postListener);
	}

	/** 获取视频推荐 */
	public void getVideoRecommand(final VideoRecWebEntity videoRecWebEntity,
			final IPostListener<List<VideoListEntity>> postListener)
	{

		execute(new AsyTaskListener<List<VideoListEntity>>()
		{
			@Override
			public List<VideoListEntity> doInBackground()
			{
				// Like the live version, this hands the listener the List<VideoListEntity> that
				// getVideoRecommand returns.
				return videoAction.getVideoRecommand(videoRecWebEntity);
			}
		}, postListener);
	}
}
