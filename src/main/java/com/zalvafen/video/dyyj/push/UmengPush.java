/*
 * Keeps one shared instance that starts the push agent from the main activity and sends the device
 * registration token to the server. The token is tried right away and again from the registration
 * callback. The hasCommit flag is set from the server's reply and stops further uploads after one
 * succeeds.
 */
package com.zalvafen.video.dyyj.push;

import android.app.Activity;
import android.text.TextUtils;

import com.app.base.BaseActionImpl;
import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class UmengPush {
	private static UmengPush umengPush = new UmengPush();
	private String token = "";
	private boolean hasCommit;
	
	private UmengPush(){
		
	}
	
	public static UmengPush getInstance(){
		return umengPush;
	}
	
	/**
	 * 在主activity中进行调用
	 * @param activity
	 */
	public void initByMainActivity(Activity activity){
		PushAgent mPushAgent = PushAgent.getInstance(activity);
		mPushAgent.onAppStart();
        mPushAgent.enable();
        // Reset so that each call of this method can upload the token again.
        hasCommit = false;
        mPushAgent.setRegisterCallback(new IUmengRegisterCallback() {
			@Override
			public void onRegistered(String arg0) {
				token = arg0;
				commitDeviceID(token);
			}
		});
		// The ID may already be known from an earlier registration. If it is empty, the upload
		// waits for the callback instead.
		token = mPushAgent.getRegistrationId();
		commitDeviceID(token);
	}
	
	/**
	 * 上传友盟的设备号到服务器
	 */
	private void commitDeviceID(String token){
		// Returns early after a successful upload, so the immediate try and the callback do not
		// both send the token.
		if(hasCommit || TextUtils.isEmpty(token))
			return;
		UserActionImpl userActionImpl = new UserActionImpl();
		userActionImpl.commitDeviceID(token, new BaseActionImpl.IPostListener<Boolean>() {
			@Override
			public void post(Boolean t) {
				// A false reply leaves the flag false, so the next call with a non-empty token
				// tries again.
				hasCommit = t;
			}
		});
	}
}
