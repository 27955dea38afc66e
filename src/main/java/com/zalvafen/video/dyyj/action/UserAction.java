/*
 * Covers the account lifecycle against the user endpoints: verification codes, registration,
 * login, password recovery, profile reads and edits, account binding and logout. Steps without a
 * signed-in user call request with only a body. Signed-in steps also pass the token, or use
 * requestToken when there is no body. Most methods return the raw ResponseEntity so screens can
 * read the server's status; the profile and one-key registration calls decode straight into
 * entities.
 */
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
		return request("http://api.media.example/pt/api/user/login", weblogin);
	}

	public ResponseEntity getCode(CodeWebEntity codeWebEntity) 
	{
		return request("http://api.media.example/pt/api/validateCode/vcode", codeWebEntity);
	}

	public ResponseEntity register(RegisterWebEntity webEntity) {
		return request("http://api.media.example/pt/api/user/reg", webEntity);
	}

	public OneKeyEntity oneKeyRegister(OneKeyLoginWebEntity webEntity) {
		ResponseEntity responseEntity=request("http://api.media.example/pt/api/user/onekeyReg", webEntity);
		// Unlike the other decoding methods, this calls getData on the response itself rather than
		// the inherited helper, so it relies on request returning a non-null response.
		return responseEntity.getData(OneKeyEntity.class);
	}

	public ResponseEntity forgetPassWord(FindBackPassWordWebEntity webEntity)
	{
		return request("http://api.media.example/pt/api/user/backPassword", webEntity);
	}

	public UserEntity getUserInfo(String token)
	{
		// There is no body to send, so requestToken passes only the token.
		ResponseEntity response=requestToken("http://api.media.example/pt/api/user/info",token);
		return getData(response, UserEntity.class);
	}

	
	
	public UserEntity editUserInfo(String token,EditUserWebEntity webEntity)
	{
		ResponseEntity response=request("http://api.media.example/pt/api/user/editInfo",webEntity,token);
		// Decodes the reply into the same UserEntity type that getUserInfo returns.
		return getData(response, UserEntity.class);
	}
	
	
	
	public ResponseEntity bindUser(String token,BindAccountWebEntity webEntity)
	{
		return request("http://api.media.example/pt/api/user/bindAccount",webEntity,token);
	}

	public ResponseEntity OneKeyBind(String token,OneKeyBindWebEntity webEntity)
	{
		return request("http://api.media.example/pt/api/user/oneKeyRegBindAccount",webEntity,token);
	}

	
	
	public ResponseEntity editPassWord(String token, ChangePassWebEntity webEntity) 
	{
		return request("http://api.media.example/pt/api/user/updatePassword",webEntity,token);
	}

	public ResponseEntity quitLogin(String token) 
	{
		// Uses the overload that takes only a token, as getUserInfo does.
		return requestToken("http://api.media.example/pt/api/user/quit",token);
	}

	public boolean commitDeviceID(String deviceID) {
		ResponseEntity response=request("http://api.media.example/pt/",new DeviceIDWebEntity(deviceID));
		// Reduces the reply to a boolean through isSuccess, so the caller learns only whether the
		// request succeeded.
		return isSuccess(response);
	}

	public ResponseEntity checkCode(CheckCodeWebEntity checkCodeWebEntity) {
		// Sent without a token, like getCode and register.
		return request("http://api.media.example/pt//api/validateCode/check",checkCodeWebEntity);
	}


	
}
