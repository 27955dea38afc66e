package com.zalvafen.video.dyyj.action;

import com.zalvafen.video.dyyj.entity.OneKeyEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.entity.UserEntity;
import com.zalvafen.video.dyyj.web.entity.BindAccountWebEntity;
import com.zalvafen.video.dyyj.web.entity.ChangePassWebEntity;
import com.zalvafen.video.dyyj.web.entity.CheckCodeWebEntity;
import com.zalvafen.video.dyyj.web.entity.CodeWebEntity;
import com.zalvafen.video.dyyj.web.entity.DeviceIDWebEntity;
import com.zalvafen.video.dyyj.web.entity.EditUserWebEntity;
import com.zalvafen.video.dyyj.web.entity.FindBackPassWordWebEntity;
import com.zalvafen.video.dyyj.web.entity.LoginWebEntity;
import com.zalvafen.video.dyyj.web.entity.OneKeyBindWebEntity;
import com.zalvafen.video.dyyj.web.entity.OneKeyLoginWebEntity;
import com.zalvafen.video.dyyj.web.entity.RegisterWebEntity;

public class UserAction extends BaseAction {

	public ResponseEntity login(LoginWebEntity weblogin){
		ResponseEntity responseEntity=request("http://api.media.example/pt/api/user/login", weblogin);
		return responseEntity;
	}

	public ResponseEntity getCode(CodeWebEntity codeWebEntity) 
	{
		ResponseEntity responseEntity=request("http://api.media.example/pt/api/validateCode/vcode", codeWebEntity);
		return responseEntity;
	}

	public ResponseEntity register(RegisterWebEntity webEntity) {
		ResponseEntity responseEntity=request("http://api.media.example/pt/api/user/reg", webEntity);
		return responseEntity;
	}

	public OneKeyEntity oneKeyRegister(OneKeyLoginWebEntity webEntity) {
		ResponseEntity responseEntity=request("http://api.media.example/pt/api/user/onekeyReg", webEntity);
		OneKeyEntity userInfo=responseEntity.getData(OneKeyEntity.class);
		return userInfo;
	}

	public ResponseEntity forgetPassWord(FindBackPassWordWebEntity webEntity)
	{
		ResponseEntity responseEntity=request("http://api.media.example/pt/api/user/backPassword", webEntity);
		return responseEntity;
	}

	public UserEntity getUserInfo(String token)
	{
		ResponseEntity response=requestToken("http://api.media.example/pt/api/user/info",token);
		UserEntity user=getData(response, UserEntity.class);
		return  user;
	}

	
	
	public UserEntity editUserInfo(String token,EditUserWebEntity webEntity)
	{
		ResponseEntity response=request("http://api.media.example/pt/api/user/editInfo",webEntity,token);
		UserEntity user=getData(response, UserEntity.class);
		return  user;
	}
	
	
	
	public ResponseEntity bindUser(String token,BindAccountWebEntity userEntity)
	{
		ResponseEntity response=request("http://api.media.example/pt/api/user/bindAccount",userEntity,token);
		return response;
	}

	public ResponseEntity OneKeyBind(String token,OneKeyBindWebEntity userEntity)
	{
		ResponseEntity response=request("http://api.media.example/pt/api/user/oneKeyRegBindAccount",userEntity,token);
		return response;
	}

	
	
	public ResponseEntity editPassWord(String token, ChangePassWebEntity webEntity) 
	{
		ResponseEntity response=request("http://api.media.example/pt/api/user/updatePassword",webEntity,token);
		return response;
	}

	public ResponseEntity quitLogin(String token) 
	{
		ResponseEntity response=requestToken("http://api.media.example/pt/api/user/quit",token);
		return response;
	}

	public boolean commitDeviceID(String deviceID) {
		ResponseEntity response=request("http://api.media.example/pt/",new DeviceIDWebEntity(deviceID));
		return isSuccess(response);
	}

	public ResponseEntity checkCode(CheckCodeWebEntity checkCodeWebEntity) {
		ResponseEntity response=request("http://api.media.example/pt//api/validateCode/check",checkCodeWebEntity);
		return response;
	}


	
}
