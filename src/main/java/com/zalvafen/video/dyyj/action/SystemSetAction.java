/*
 * Sends app-maintenance requests: a version check built from the installed version number and the
 * channel number, and a report submission that carries the user's token.
 */
package com.zalvafen.video.dyyj.action;

import android.content.Context;

import com.zalvafen.video.dyyj.action.ChannelUtil;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.entity.UpdateVersionEntity;
import com.zalvafen.video.dyyj.web.entity.SendReportEntity;
import com.zalvafen.video.dyyj.web.entity.UpdateVersionWebEntity;

public class SystemSetAction extends BaseAction {

	public UpdateVersionEntity checkUpdate(Context context,int versionNo)
	{
		// The channel string from ChannelUtil must be numeric, or Integer.parseInt throws
		// NumberFormatException; the first constructor argument is always 1.
		UpdateVersionWebEntity web=new UpdateVersionWebEntity(1,versionNo,Integer.parseInt(ChannelUtil.getChannelNo(context)));
		ResponseEntity response=request("http://api.media.example/pt/api/version/checkVersion",web);
		return getData(response, UpdateVersionEntity.class);
	}

	public ResponseEntity sendReport(String token,SendReportEntity web) 
	{
		return request("http://api.media.example/pt/api/report/report",web,token);
	}
}
