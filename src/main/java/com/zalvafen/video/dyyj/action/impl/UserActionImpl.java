/*
 * Wraps each user-account request (login, codes, registration, password recovery and change,
 * profile reads and edits, binding, logout, device-ID upload) as a call that takes a request
 * entity or token plus a typed listener. Every public method builds an anonymous AsyTaskListener
 * whose doInBackground returns one call on the shared UserAction instance, then hands that task
 * and the caller's listener to the inherited execute. No method here inspects, copies or changes
 * the result; the generic type of each task matches its listener's type, so the compiler keeps
 * them in step.
 */
package com.zalvafen.video.dyyj.action.impl;

import com.app.base.BaseActionImpl;
import com.zalvafen.video.dyyj.action.UserAction;
import com.zalvafen.video.dyyj.entity.OneKeyEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.entity.UserEntity;
import com.zalvafen.video.dyyj.web.entity.BindAccountWebEntity;
import com.zalvafen.video.dyyj.web.entity.ChangePassWebEntity;
import com.zalvafen.video.dyyj.web.entity.CheckCodeWebEntity;
import com.zalvafen.video.dyyj.web.entity.CodeWebEntity;
import com.zalvafen.video.dyyj.web.entity.EditUserWebEntity;
import com.zalvafen.video.dyyj.web.entity.FindBackPassWordWebEntity;
import com.zalvafen.video.dyyj.web.entity.LoginWebEntity;
import com.zalvafen.video.dyyj.web.entity.OneKeyBindWebEntity;
import com.zalvafen.video.dyyj.web.entity.OneKeyLoginWebEntity;
import com.zalvafen.video.dyyj.web.entity.RegisterWebEntity;

public class UserActionImpl extends BaseActionImpl
{

	/**
	 * One UserAction per wrapper instance; every task below calls into it and captures the final
	 * parameters of its enclosing method.
	 */
	private UserAction	userAction	= new UserAction();

	/** 登陆 */
	public void login(final IPostListener<ResponseEntity> postListener, final LoginWebEntity loginWebEntity)
	{
		// The request is not made here: it is deferred into doInBackground, which runs only when
		// the inherited execute invokes the task, so login itself returns nothing.
		execute(new AsyTaskListener<ResponseEntity>()
		{

			@Override
			public ResponseEntity doInBackground()
			{
				return userAction.login(loginWebEntity);
			}
		}, postListener);
	}

	/** 获取验证码 */
	public void getCode(final IPostListener<ResponseEntity> postListener, final CodeWebEntity codeWebEntity)
	{
		execute(new AsyTaskListener<ResponseEntity>()
		{

			@Override
			public ResponseEntity doInBackground()
			{
				return userAction.getCode(codeWebEntity);
			}
		}, postListener);
	}

	/** 注册 */
	public void register(final IPostListener<ResponseEntity> postListener, final RegisterWebEntity registerWebEntity)
	{
		execute(new AsyTaskListener<ResponseEntity>()
		{

			@Override
			public ResponseEntity doInBackground()
			{
				return userAction.register(registerWebEntity);
			}
		}, postListener);
	}

	/** 忘记密码 */
	public void forgetPassWord(final IPostListener<ResponseEntity> postListener,
			final FindBackPassWordWebEntity findBackPassWordWebEntity)
	{

		execute(new AsyTaskListener<ResponseEntity>()
		{

			@Override
			public ResponseEntity doInBackground()
			{
				return userAction.forgetPassWord(findBackPassWordWebEntity);
			}
		}, postListener);
	}

	/** 一键注册 */
	public void oneKeyRegister(final IPostListener<OneKeyEntity> postListener,
			final OneKeyLoginWebEntity oneKeyLoginWebEntity)
	{

		execute(new AsyTaskListener<OneKeyEntity>()
		{

			@Override
			public OneKeyEntity doInBackground()
			{
				// This call yields a OneKeyEntity rather than a ResponseEntity, so its listener
				// type differs from register's even though both create an account.
				return userAction.oneKeyRegister(oneKeyLoginWebEntity);
			}
		}, postListener);
	}

	/** 获取用户信息 */
	public void getUserInfo(final String token, final IPostListener<UserEntity> postListener)
	{

		execute(new AsyTaskListener<UserEntity>()
		{
			@Override
			public UserEntity doInBackground()
			{
				// From here on the token comes first and the listener second, the opposite of the
				// entity-then-listener order in the methods above, so callers must match each
				// signature.
				return userAction.getUserInfo(token);
			}
		}, postListener);
	}

	/** 注销用户 */
	public void quitLogin(final String token, final IPostListener<ResponseEntity> postListener)
	{

		execute(new AsyTaskListener<ResponseEntity>()
		{

			@Override
			public ResponseEntity doInBackground()
			{
				return userAction.quitLogin(token);
			}
		}, postListener);
	}

	/** 修改用户信息 */
	public void editUserInfo(final String token, final IPostListener<UserEntity> postListener,
			final EditUserWebEntity editUserWebEntity)
	{

		execute(new AsyTaskListener<UserEntity>()
		{

			@Override
			public UserEntity doInBackground()
			{
				return userAction.editUserInfo(token, editUserWebEntity);
			}
		}, postListener);
	}

	/** 绑定 */
	public void bindUser(final String token, final IPostListener<ResponseEntity> postListener,
			final BindAccountWebEntity bindAccountWebEntity)
	{

		// Two bindUser overloads exist, and the compile-time type of the third argument picks one;
		// this BindAccountWebEntity version calls userAction.bindUser.
		execute(new AsyTaskListener<ResponseEntity>()
		{
			@Override
			public ResponseEntity doInBackground()
			{
				return userAction.bindUser(token, bindAccountWebEntity);
			}
		}, postListener);
	}

	/** 一键绑定 */
	public void bindUser(final String token, final IPostListener<ResponseEntity> postListener,
			final OneKeyBindWebEntity oneKeyBindWebEntity)
	{
		// The OneKeyBindWebEntity overload shares the bindUser name but calls
		// userAction.OneKeyBind; a literal null third argument would be ambiguous and needs a cast
		// to select it.
		execute(new AsyTaskListener<ResponseEntity>()
		{
			@Override
			public ResponseEntity doInBackground()
			{
				return userAction.OneKeyBind(token, oneKeyBindWebEntity);
			}
		}, postListener);
	}

	/** 修改密码 */
	public void editPassWord(final String token, final IPostListener<ResponseEntity> postListener,
			final ChangePassWebEntity changePassWebEntity)
	{

		execute(new AsyTaskListener<ResponseEntity>()
		{
			@Override
			public ResponseEntity doInBackground()
			{
				return userAction.editPassWord(token, changePassWebEntity);
			}
		}, postListener);
	}

	/** 向服务器提交deviceID */
	public void commitDeviceID(final String deviceID, final IPostListener<Boolean> postListener)
	{

		execute(new AsyTaskListener<Boolean>()
		{
			@Override
			public Boolean doInBackground()
			{
				// The listener gets a Boolean from commitDeviceID instead of a ResponseEntity.
				return userAction.commitDeviceID(deviceID);
			}
		}, postListener);

	}

	public void checkCode(final CheckCodeWebEntity checkCodeWebEntity, IPostListener<ResponseEntity> postListener)
	{
		// Here the entity precedes the listener; the listener need not be final because it is
		// passed to execute outside the anonymous class, and only the entity is captured.
		execute(new AsyTaskListener<ResponseEntity>()
		{

			@Override
			public ResponseEntity doInBackground()
			{
				return userAction.checkCode(checkCodeWebEntity);
			}
		}, postListener);
	}

}
