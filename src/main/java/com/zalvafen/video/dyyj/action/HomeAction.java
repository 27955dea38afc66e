/*
 * Wraps the video server's home-screen endpoints. Each method sends one request through the
 * inherited request helpers, then turns the returned ResponseEntity into a single entity with
 * getData or a typed list with getArrayData. No state is kept between calls, so the methods can be
 * called in any order. The variants that take a token pass it to request as an extra argument.
 */
package com.zalvafen.video.dyyj.action;

import android.util.Log;

import com.zalvafen.video.dyyj.entity.AppInfoEntity;
import com.zalvafen.video.dyyj.entity.HomeDataEntity;
import com.zalvafen.video.dyyj.entity.LiveListEntity;
import com.zalvafen.video.dyyj.entity.RangeVideoEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.entity.SearchWordEntity;
import com.zalvafen.video.dyyj.entity.VideoCategoryListEntity;
import com.zalvafen.video.dyyj.web.entity.CategoryListWebEntity;
import com.zalvafen.video.dyyj.web.entity.LiveListWebEntity;
import com.zalvafen.video.dyyj.web.entity.RangeVideoWebEntity;
import com.zalvafen.video.dyyj.web.entity.SearchVideoWebEntity;

import java.util.List;

public class HomeAction extends BaseAction {

	public HomeDataEntity getHomeData()
	{
		Log.i("tag","getHome Data");
		ResponseEntity response=request("http://api.media.example/pt/api/video/index");
		// Decodes the reply into one HomeDataEntity; getHomeData1 calls the same endpoint but
		// returns the body as text.
		return getData(response, HomeDataEntity.class);
	}
	
	
	public AppInfoEntity getAppInfo(){
		ResponseEntity response = request("http://api.media.example/pt/api/app/info");
		return getData(response, AppInfoEntity.class);
	}

	public String getHomeData1()
	{
		// Same endpoint as getHomeData, but requestjson hands back the reply as a String, so the
		// caller does the parsing.
		return requestjson("http://api.media.example/pt/api/video/index");
	}
	
	
	
	public List<SearchWordEntity> searchWord()
	{
		ResponseEntity response=request("http://api.media.example/pt/api/video/recommendWord");
		return getArrayData(response, SearchWordEntity.class);
	}
	
	public List<VideoCategoryListEntity> getCategoryList(CategoryListWebEntity web)
	{
		ResponseEntity response = request("http://api.media.example/pt/api/category/videoList",web);
		return getArrayData(response, VideoCategoryListEntity.class);

	}

	public List<LiveListEntity> getLiveList(LiveListWebEntity web)
	{
		ResponseEntity response=request("http://api.media.example/pt//api/live/list",web);
		
		return getArrayData(response, LiveListEntity.class);
	}

	/**
	 * Only a null token selects the overload without a token, so anonymous searches still work;
	 * any non-null token, even an empty one, goes through the token overload.
	 */
	public List<VideoCategoryListEntity> searchVideo(String token,SearchVideoWebEntity web)
	{
		ResponseEntity response=null;
		if(token==null)
		{
			 response = request("http://api.media.example/pt/api/video/searchVideo", web);

		}
		else
		{
			response = request("http://api.media.example/pt/api/video/searchVideo", web,token);

		}
		
		return getArrayData(response, VideoCategoryListEntity.class);
	}

	
	/**
	 * Unlike searchVideo, this always uses the token overload, so the caller must already know a
	 * token is present.
	 */
	public List<VideoCategoryListEntity> searchVideoToken(SearchVideoWebEntity web,String token)
	{
		ResponseEntity response = request("http://api.media.example/pt/api/video/searchVideo", web,token);
		return getArrayData(response, VideoCategoryListEntity.class);
	}
	
	/**
	 * Results decode into RangeVideoEntity items rather than the VideoCategoryListEntity type the
	 * search methods use.
	 */
	public List<RangeVideoEntity> rankList(RangeVideoWebEntity web) 
	{
		ResponseEntity response = request("http://api.media.example/pt/api/videoRank/list", web);
		return  getArrayData(response, RangeVideoEntity.class);
	}
}
