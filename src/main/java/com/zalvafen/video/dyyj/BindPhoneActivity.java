/*
 * Lets a signed-in user bind a phone number, following the same code-then-commit flow as the email
 * screen but with type 1. checkUserName checks the number before a code is requested and again at
 * commit. After the form checks pass, commit picks a request shape from the stored login_type.
 * Type 2 sends a BindAccountWebEntity. Type 1 sends a OneKeyBindWebEntity that also carries the
 * device ANDROID_ID. On success the number goes back to the caller with BIND_PHONE_REQUESTCODE.
 */
package com.zalvafen.video.dyyj;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.common.AppStrUtil;
import com.app.file.AppConfigFileImpl;
import com.app.view.ioc.UIIocView;
import com.solvatix.net.util.MD5;
import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.zalvafen.video.dyyj.common.CountDownTimerUtil;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.tool.AppDES;
import com.zalvafen.video.dyyj.web.entity.BindAccountWebEntity;
import com.zalvafen.video.dyyj.web.entity.CodeWebEntity;
import com.zalvafen.video.dyyj.web.entity.OneKeyBindWebEntity;

public class BindPhoneActivity extends AppBaseActivity implements View.OnClickListener {
	/**
	 * Request code passed to finishActivityResult when the bind succeeds.
	 */
	public static final int BIND_PHONE_REQUESTCODE = 1001;
	private TextView ivUserName;
	private EditText etUserName;
	private EditText etCheckCode, etPass;
	private Button btnSendCode;
	private Button btnCommit;
	private CountDownTimerUtil countDownTimerUtil;
	private UserActionImpl userActionImpl;
	private String token;
	private int func;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		super.initCenterTitle("绑定手机号");
		UIIocView.findView(this, new String[] { "ivUserName", "etUserName", "etCheckCode", "btnSendCode", "btnCommit",
				"etPass" });
		this.userActionImpl = new UserActionImpl();
		this.token = AppConfigFileImpl.getStringParams(this, "token");
		this.countDownTimerUtil = new CountDownTimerUtil(btnSendCode);
		etUserName.setHint("请输入手机号");
		// Brings up the numeric keypad for phone entry.
		etUserName.setInputType(InputType.TYPE_CLASS_NUMBER);
		btnCommit.setText("确定");
		ivUserName.setText("手机号");
		func = 3;
		btnSendCode.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
		// Type 1 means phone; checkUserName rejects every other value, and the same value goes
		// into the code request.
		type = 1;
	}

	/**
	 * 检查用户名输入合法性
	 */
	private boolean checkUserName() {
		// valid starts true and each failing branch clears it. A number passes only if it is
		// non-empty, starts with "1" and has exactly 11 characters. For example, "13800000000"
		// passes, while "2380000000" or a 10-digit number shows user_name_error. A pass also
		// enables the send button.
		boolean valid = true;
		String text = AppStrUtil.getText(etUserName);
		if (type == 1) {
			if (!TextUtils.isEmpty(text)) {
				if (!text.startsWith("1") || text.length() != 11) {
					valid = false;
					showToast(R.string.user_name_error);
				} else {
					btnSendCode.setEnabled(true);
				}
			} else {
				valid = false;
				showToast(R.string.phone_null);
			}
		} else {
			valid = false;
			showToast(R.string.contacts_null);
		}
		return valid;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSendCode:
			// Because of short-circuit evaluation, the number check and its toast run only after
			// the network check passes.
			if (!super.hasNetworkMsg() || !checkUserName()) {
				return;
			} else {
				// Blocks repeat taps until the callback re-enables the button, whether or not the
				// request succeeded.
				this.btnSendCode.setClickable(false);
				CodeWebEntity codeWebEntity = new CodeWebEntity();
				codeWebEntity.setFunType(func);
				codeWebEntity.setTarget(etUserName.getText().toString());
				codeWebEntity.setType(type);
				this.userActionImpl.getCode(new BaseActionImpl.IPostListener<ResponseEntity>() {
					@Override
					public void post(ResponseEntity response) {
						BindPhoneActivity.this.btnSendCode.setClickable(true);
						if (response != null) {
							if (response.isSuccess()) {
								showToast(R.string.send_code_success);
								countDownTimerUtil.timer();
							} else {
								showToast(response.getRespMsg());
							}
						} else {
							showToast(R.string.send_code_failed);
						}
					}
				}, codeWebEntity);
			}
			break;
		case R.id.btnCommit:
			// Checks run in order and the first failure returns. The number is checked first for
			// being empty and then for its format, then the code and password for being empty, and
			// finally the password for Chinese characters.
			if (!super.hasNetworkMsg()) {
				return;
			} else if (!AppStrUtil.checkIsNull(etUserName, "请填写手机号")) {
				return;
			} else if (!checkUserName()) {
				return;
			} else if (!AppStrUtil.checkIsNull(etCheckCode, R.string.code_null)) {
				return;
			} else if (!AppStrUtil.checkIsNull(etPass, R.string.pwd_null)) {
				return;
			} else if (AppStrUtil.checkIsContainChinese(etPass, "密码不能包含中文")) {
				return;
			} else {
				BindAccountWebEntity bindEntity = new BindAccountWebEntity();
				bindEntity.setBingType(1); // 类型（1:手机号，2邮箱）
				bindEntity.setBindAccount(AppStrUtil.getText(etUserName));
				bindEntity.setCode(AppStrUtil.getText(etCheckCode));
				bindEntity.setPassword(MD5.encryptMD5(AppDES.password
						+ AppStrUtil.getText(etPass)));
				
				// login_type is read from the config file. A value of 2 sends bindEntity with the
				// token. A value of 1 builds the one-key request. Any other value sends nothing
				// and leaves the screen as it is.
				if (AppConfigFileImpl.getIntParams(this, "login_type") == 2) {
					 this.userActionImpl.bindUser(this.token, new BaseActionImpl.IPostListener<ResponseEntity>() {

						@Override
						public void post(ResponseEntity response) {
							if (response == null) {
								showToast(R.string.commit_error);
							} else if (response.isSuccess()) {
								showToast("绑定手机号成功!");
								Intent intent = new Intent();
								// The caller reads the bound number from the "phone" extra.
								intent.putExtra("phone", AppStrUtil.getText(etUserName));
								finishActivityResult(BindPhoneActivity.this, BIND_PHONE_REQUESTCODE, intent);
							} else {
								showToast(response.getRespMsg());
							}
						}
					}, bindEntity);
				} else if (AppConfigFileImpl.getIntParams(this, "login_type") == 1) {
					OneKeyBindWebEntity oneKeyBindWebEntity = new OneKeyBindWebEntity();
					
					bindEntity.setBingType(1); // 类型（1:手机号，2邮箱）
					bindEntity.setBindAccount(AppStrUtil.getText(etUserName));
					bindEntity.setCode(AppStrUtil.getText(etCheckCode));
					bindEntity.setPassword(AppStrUtil.getText(etPass));
					oneKeyBindWebEntity.setBingType(1); // 类型（1:手机号，2邮箱）
					oneKeyBindWebEntity.setBindAccount(AppStrUtil.getText(etUserName));
					oneKeyBindWebEntity.setCode(AppStrUtil.getText(etCheckCode));
					// As with bindEntity, the password goes out as the MD5 of AppDES.password
					// joined with the typed text.
					oneKeyBindWebEntity.setPassword(MD5.encryptMD5(AppDES.password
							+ AppStrUtil.getText(etPass)));
					// ANDROID_ID is read from Settings.Secure and attached as the device id of the
					// one-key request.
					String DEVICE_ID = Settings.Secure.getString(getApplicationContext().getContentResolver(),
							Settings.Secure.ANDROID_ID);
					oneKeyBindWebEntity.setDeviceId(DEVICE_ID);
					
					// This handles responses the same way as the login_type 2 branch; this screen
					// shows no progress dialog for either request.
					this.userActionImpl.bindUser(this.token, new BaseActionImpl.IPostListener<ResponseEntity>() {

						@Override
						public void post(ResponseEntity response) {
							if (response == null) {
								showToast(R.string.commit_error);
							} else if (response.isSuccess()) {
								showToast("绑定手机号成功!");
								Intent intent = new Intent();
								intent.putExtra("phone", AppStrUtil.getText(etUserName));
								finishActivityResult(BindPhoneActivity.this, BIND_PHONE_REQUESTCODE, intent);
							} else {
								showToast(response.getRespMsg());
							}
						}
					}, oneKeyBindWebEntity);
				}
			}
			break;
		}
	}
}
