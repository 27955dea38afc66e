/*
 * Fetches video and live-stream details and recommendations, and uploads rating, share, play-log
 * and download-log data. The detail calls use the token overload only when a token is present, so
 * anonymous viewers can still load a page. Uploads return the raw ResponseEntity, while fetches
 * decode into entities or lists.
 */
package com.zalvafen.video.dyyj.action;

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

public class VideoAction extends BaseAction {

	public VideoDetailEntity getDetail(String token,VideoDetailWebEntity web)
	{
		ResponseEntity response=null;
		// A null token sends the request without one; any non-null value is forwarded, the same
		// pattern getLiveDetail uses.
		if(token!=null)
		{
			response=request("http://api.media.example/pt/api/video/info",web,token);

		}
		else
		{
			response=request("http://api.media.example/pt/api/video/info",web);

		}
		return getData(response, VideoDetailEntity.class);
	}
	
	/**
	 * Rating always sends a token. The parameters come body first and token second, the reverse of
	 * getDetail.
	 */
	public ResponseEntity addEvaluate(EvaluateWebEntity web,String token)
	{
		return request("http://api.media.example/pt//api/evaluate/add",web,token);
	} 
	
	/**
	 * Upload calls send no token and return the raw response for the caller to inspect.
	 */
	public ResponseEntity upShareData(ShareUploadWebEntity web)
	{
		return request("http://api.media.example/pt/", web);
	}
	
	public ResponseEntity upLogData(PlayLogUpWebEntity web)
	{
		return request("http://api.media.example/pt/api/log/add",web);
	}
	public ResponseEntity upDownloadLog(VideoIdWebEntity web){
		return request("http://api.media.example/pt/", web);
	}
	public LiveDetailEntity getLiveDetail(String token,LiveDetailWebEntity web)
	{
		ResponseEntity response=null;
		if(token!=null)
		{
			response=request("http://api.media.example/pt/api/live/info",web,token);

		}
		else
		{
			response=request("http://api.media.example/pt/api/live/info",web);

		}
		return getData(response, LiveDetailEntity.class);
	}
	/**
	 * Recommendation calls are sent without a token and decode into typed lists.
	 */
	public List<LiveListEntity> getLiveRecommand(LiveRecoWebEntity web)
	{
		ResponseEntity response=request("http://api.media.example/pt/api/live/recommend",web);
		return  getArrayData(response, LiveListEntity.class);
	}
	
	
	public List<VideoListEntity> getVideoRecommand(VideoRecWebEntity web) 
	{
		ResponseEntity response=request("http://api.media.example/pt/api/video/recommend",web);
		return getArrayData(response, VideoListEntity.class);
	}	
}
