/*
 * Shows the signed-in user's phone number and routes taps to either changing the phone binding or
 * editing the password. The login type and whether a phone is stored decide whether the user goes
 * to the unbind flow or straight to binding. When that chain reports a new phone as its result
 * code, the number is shown here and saved back into the stored user info.
 */
package com.zalvafen.video.dyyj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.file.AppConfigFileImpl;
import com.app.view.ioc.UIIocView;
import com.zalvafen.video.dyyj.common.UserInfoUtil;
import com.zalvafen.video.dyyj.entity.UserEntity;

/**
 * 账号管理
 */
public class UserManagerActivity extends AppBaseActivity implements View.OnClickListener {
	private UserEntity userEntity;
	private TextView tvPhone;
	private RelativeLayout layPhone;
	private RelativeLayout layEditPw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_manager);
		super.initCenterTitle("账号管理");
		UIIocView.findView(this, new String[] { "tvPhone", "layEditPw", "layPhone" });
		layEditPw.setOnClickListener(this);
		layPhone.setOnClickListener(this);

		// Loaded from stored user info; it is read directly below, so a stored user must exist
		// before this screen opens.
		userEntity = UserInfoUtil.getUserinfo(this);
		setText(tvPhone, userEntity.getPhone());
	}
	/**
	 * A null value leaves the view and its drawables untouched. A non-null value clears the
	 * compound drawables before showing the text.
	 */
	private void setText(TextView txt, String text) {
		if (text != null) {
			txt.setCompoundDrawables(null, null, null, null);
			txt.setText(text);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layPhone: {
			int loginType = AppConfigFileImpl.getIntParams(this, "login_type");
			// With login type 1, or when no phone is stored: an existing phone must be unbound
			// first, and a missing one goes straight to binding. Login type 2 always goes to
			// unbind. Any other type with a stored phone does nothing.
			if(loginType==1 || userEntity.getPhone() == null){
				if (userEntity.getPhone() != null) {
					Bundle bundle = new Bundle();
					bundle.putString("phone", userEntity.getPhone());
					launcherResult(BindPhoneActivity.BIND_PHONE_REQUESTCODE, this, UnBindPhoneActivity.class, bundle);
				} else {
					launcherResult(BindPhoneActivity.BIND_PHONE_REQUESTCODE, this, BindPhoneActivity.class);
				}
			}
			else 
				if(loginType==2){
					Bundle bundle = new Bundle();
					bundle.putString("phone", userEntity.getPhone());
					launcherResult(BindPhoneActivity.BIND_PHONE_REQUESTCODE, this, UnBindPhoneActivity.class, bundle);
				}
			break;

		}
		case R.id.layEditPw:
			launcher(this, EditPassWordActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);
		// Switches on resultCode because the bind and email screens return their request constants
		// as result codes.
		switch (resultCode) {
		case BindPhoneActivity.BIND_PHONE_REQUESTCODE:
			setText(tvPhone, resultIntent.getStringExtra("phone"));
			if (userEntity != null) {
				userEntity.setPhone(resultIntent.getStringExtra("phone"));
				UserInfoUtil.saveUserinfo(this, userEntity);
			}
			break;
		case BindEmailActivity.BIND_EMAIL_REQUESTCODE:
			if (userEntity != null) {
				// Only the stored email is updated here; no view on this screen shows it.
				userEntity.setEmail(resultIntent.getStringExtra("email"));
				UserInfoUtil.saveUserinfo(this, userEntity);
			}
			break;

		default:
			break;
		}
	}
	
}
