/*
 * Unbinds the current phone number by proving the user still controls it with an SMS-style
 * verification code, then hands off to BindPhoneActivity to bind a new one. The layout is shared
 * with the password-reset screen, with the password row hidden. The flow runs in a fixed order:
 * send a code to the prefilled number, type the code, commit, have the server verify it, then open
 * the bind screen for a result. That result is passed straight back to whichever screen opened
 * this one.
 */
package com.zalvafen.video.dyyj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.common.AppStrUtil;
import com.app.view.ioc.UIIocView;
import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.zalvafen.video.dyyj.common.CountDownTimerUtil;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.web.entity.CheckCodeWebEntity;
import com.zalvafen.video.dyyj.web.entity.CodeWebEntity;

/*
 * 手机号解绑Activity
 */
public class UnBindPhoneActivity extends AppBaseActivity implements View.OnClickListener {
	private EditText etUserName;
	private Button btnCommit;
	private Button btnSendCode;
	private EditText etCheckCode;
	private TextView ivUserName;
	private LinearLayout layPass;
	private UserActionImpl userActionImpl;
	/**
	 * Selects phone-number validation in checkUserName and is sent as the target type with the
	 * code request.
	 */
	private int type = 1;
	/**
	 * Comes from the "phone" extra set by UserManagerActivity and prefills etUserName.
	 */
	private String phone;
	/**
	 * Drives the cooldown on btnSendCode; it is started only after the server confirms the code
	 * was sent.
	 */
	private CountDownTimerUtil countDownTimerUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		initCenterTitle("手机号解绑");
		UIIocView.findView(this, new String[]{"etUserName", "btnCommit", "btnSendCode", "etCheckCode", "ivUserName","layPass"  });
		// layPass is bound by the findView call above, so that call must run before any of these
		// field uses.
		layPass.setVisibility(View.GONE);
		phone = getIntent().getStringExtra("phone");
		etUserName.setText(phone);
		ivUserName.setText("绑定手机号");
		countDownTimerUtil = new CountDownTimerUtil(btnSendCode);
		btnCommit.setOnClickListener(this);
		btnSendCode.setOnClickListener(this);
		
		userActionImpl = new UserActionImpl();
	}

	/**
	 * Besides validating, this re-enables btnSendCode when the number is well-formed. For example,
	 * "13800000000" (11 digits, leading 1) passes, "1380000" shows user_name_error, and empty
	 * input shows phone_null.
	 */
	private boolean checkUserName() {
		boolean isTrue = true;
		String userName = AppStrUtil.getText(etUserName);
		if (type == 1) {
			if (!TextUtils.isEmpty(userName)) {
				if (userName.startsWith("1") && userName.length() == 11) {
					btnSendCode.setEnabled(true);
				} else {
					showToast(R.string.user_name_error);
					isTrue = false;
				}
			} else {
				showToast(R.string.phone_null);
				isTrue = false;
			}
		} else {
			showToast(R.string.contacts_null);
			isTrue = false;
		}
		return isTrue;

	}

	/**
	 * Checks only that a code was entered; whether the code is correct is left to the server in
	 * the commit step.
	 */
	private boolean checkCode() {
		boolean isTrue = true;
		String code = AppStrUtil.getText(etCheckCode);
		if (TextUtils.isEmpty(code)) {
			showToast(R.string.code_null);
			isTrue = false;
		}

		return isTrue;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Compares resultCode, not requestCode. BindPhoneActivity reports success with
		// BIND_PHONE_REQUESTCODE as its result code, and this forwards it so the caller receives
		// the new phone.
		if (resultCode == BindPhoneActivity.BIND_PHONE_REQUESTCODE) {
			finishActivityResult(this, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 发送验证码
		case R.id.btnSendCode:
			if (hasNetworkMsg()) {
				if (checkUserName()) {
					// Blocks repeat taps while the request is in flight; the callback makes the
					// button clickable again whatever the outcome.
					btnSendCode.setClickable(false);
					CodeWebEntity codeWebEntity = new CodeWebEntity();
					// The commit step uses the same fun type, 4, so the code is checked against
					// the same kind of send.
					codeWebEntity.setFunType(4);
					codeWebEntity.setTarget(etUserName.getText().toString());
					codeWebEntity.setType(type);
					userActionImpl.getCode(new BaseActionImpl.IPostListener<ResponseEntity>() {

						@Override
						public void post(ResponseEntity t) {
							btnSendCode.setClickable(true);
							if (t != null) {
								if (t.isSuccess()) {
									showToast(R.string.send_code_success);
									countDownTimerUtil.timer();
								} else {
									// A non-null response that is not successful shows the
									// server's own message; a null response shows the generic
									// failure text.
									showToast(t.getRespMsg());
								}
							} else {
								showToast(R.string.send_code_failed);
							}
						}

					}, codeWebEntity);
				}
			}
			break;

		case R.id.btnCommit:
			// The checks run in order: non-empty account, non-empty code, then phone format. Each
			// failure shows its own toast and stops there.
			final CheckCodeWebEntity checkCodeWebEntity = new CheckCodeWebEntity();
			if (hasNetworkMsg()) {
					if(AppStrUtil.checkIsNull(etUserName, "请输入账号")){
						if (checkCode()) {
							if(!TextUtils.isEmpty(type + "")){
								if(checkUserName()){
									checkCodeWebEntity.setTarget(AppStrUtil.getText(etUserName));
									checkCodeWebEntity.setType(1);
									checkCodeWebEntity.setFunType(4);
									checkCodeWebEntity.setCode(AppStrUtil.getText(etCheckCode));
									userActionImpl.checkCode(checkCodeWebEntity,
											new BaseActionImpl.IPostListener<ResponseEntity>() {
												@Override
												public void post(ResponseEntity t) {
													if (t != null && t.isSuccess()) {
														// Only after a successful verification is the bind
														// screen opened for a result; any other response,
														// including null, counts as a wrong code.
														launcherResult(BindPhoneActivity.BIND_PHONE_REQUESTCODE, UnBindPhoneActivity.this, BindPhoneActivity.class);
													} else {
														showToast("验证码不正确");
													}
												}
											});
								}
							}
						}
					}
				}
				break;
		default:
			break;
		}
	}
}
