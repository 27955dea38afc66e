/*
 * Calls the server's message, report, comment and feedback endpoints for a signed-in user. Every
 * detail or list method passes the caller's token and a request body to request, then decodes the
 * reply with getData or getArrayData. The delete call and the two system-info calls return the raw
 * ResponseEntity, so the caller checks the outcome itself. Nothing is cached, so each call is an
 * independent round trip.
 */
package com.zalvafen.video.dyyj.action;

import com.zalvafen.video.dyyj.entity.DeleteCommentEntity;
import com.zalvafen.video.dyyj.entity.FeedBackEntity;
import com.zalvafen.video.dyyj.entity.MessageListEntity;
import com.zalvafen.video.dyyj.entity.ReportEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.entity.SysMessageEntity;
import com.zalvafen.video.dyyj.web.entity.CommentIdWebEntity;
import com.zalvafen.video.dyyj.web.entity.DelMessageWebEntity;
import com.zalvafen.video.dyyj.web.entity.FeedBackWebEntity;
import com.zalvafen.video.dyyj.web.entity.MessageInfoEntity;
import com.zalvafen.video.dyyj.web.entity.PageSizeWebEntity;
import com.zalvafen.video.dyyj.web.entity.ReportWebEntity;

import java.util.List;

public class MessageAction extends BaseAction {

	public List<MessageListEntity> getMessageList(String token,PageSizeWebEntity web) 
	{
		ResponseEntity response= request("http://api.media.example/pt/api/sysmsg/list",web,token);
		
		return getArrayData(response, MessageListEntity.class);
	}

	/**
	 * Returns the reply without converting it, so the caller must read success or failure from the
	 * ResponseEntity.
	 */
	public ResponseEntity deleteMessageList(String token,DelMessageWebEntity web) 
	{
		return request("http://api.media.example/pt/api/sysmsg/delete",web,token);
	}

	
	
	public ReportEntity getReportDetail(String token,ReportWebEntity web)
	{
		ResponseEntity response=request("http://api.media.example/pt/api/report/reportShareInfo",web,token);
		return getData(response, ReportEntity.class);

	}
	
	/**
	 * getDeleteComment and getCommentResult take the same body type and decode the same
	 * DeleteCommentEntity type; only the endpoint differs.
	 */
	public DeleteCommentEntity getDeleteComment(String token,CommentIdWebEntity web)
	{
		ResponseEntity response=request("http://api.media.example/pt/api/comment/deleteCommentInfo",web,token);
		return getData(response, DeleteCommentEntity.class);

	}	

	public DeleteCommentEntity getCommentResult(String token,CommentIdWebEntity web)
	{
		ResponseEntity response=request("http://api.media.example/pt/api/comment/commentCheckInfo",web,token);
		return getData(response, DeleteCommentEntity.class);

	}
	
	
	public FeedBackEntity getFeedBackDetail(String token,FeedBackWebEntity web)
	{
		ResponseEntity response=request("http://api.media.example/pt/api/feedback/info",web,token);
		return getData(response, FeedBackEntity.class);
	}


	public SysMessageEntity getSystMessage(String token,MessageInfoEntity web)
	{
		ResponseEntity response=request("http://api.media.example/pt/api/sysmsg/info",web,token);
		return getData(response, SysMessageEntity.class);
	}

	/**
	 * aboutUs and yongHu send no body and no token and return the raw response.
	 */
	public ResponseEntity aboutUs() 
	{
		return request("http://api.media.example/pt/api/systemInfo/aboutUs");
	}

	public ResponseEntity yongHu() {
		return request("http://api.media.example/pt/api/systemInfo/agreement");
	}
}
