/*
 * Registers an account from a phone number or email, a verification code and a password typed
 * twice, through UserActionImpl. Text watchers gate the controls while the user types: the
 * send-code button is enabled only for an 11-character number starting with 1 or for an email, and
 * the register button is clickable only while both password fields match. A send-code click posts
 * a CodeWebEntity and, on success, starts a countdown on the button. A register click runs the
 * field checks in order, then posts a RegisterWebEntity with a hashed password and the device's
 * Android ID, and on success finishes with REGISTER_REQUESTCODE.
 */
package com.zalvafen.video.dyyj;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.app.base.BaseActionImpl;
import com.app.common.AppInputCheckUtil;
import com.app.common.AppStrUtil;
import com.app.view.ioc.UIIocView;
import com.solvatix.net.util.MD5;
import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.zalvafen.video.dyyj.common.CountDownTimerUtil;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.tool.AppDES;
import com.zalvafen.video.dyyj.web.entity.CodeWebEntity;
import com.zalvafen.video.dyyj.web.entity.RegisterWebEntity;

public class EmailRegisterActivity extends AppBaseActivity implements
		View.OnClickListener {
	protected EditText etUserName;
	private EditText etCheckCode, etRePassword, etPassword;
	private Button btnSendCode;
	private Button btnRegister;
	protected Button btn_email;
	protected Button btn_phone;
	protected Button btnSkipAgreement;
	private ImageButton ibtnCheck;
	private UserActionImpl userActionImpl;
	private CountDownTimerUtil countDownTimerUtil;
	/**
	 * Passed to finishActivityResult on a successful registration, so the caller can tell this
	 * result apart from FindBackPassWordActivity's 2000.
	 */
	public static final int REGISTER_REQUESTCODE = 1000;
	protected ImageView ivUserName;
	// 1 = phone, 2 = email
	protected int type = 2;
	private String code;
	/**
	 * Sent as the function type of the code request; it stays 1 in this class.
	 */
	private int func = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_register_email);
		init();
	}

	private void init() {
		super.initCenterTitle("注册");
		// Every listener and watcher set up below uses these fields, so this lookup must run
		// before any of them.
		UIIocView.findView(this, new String[] { "btnSendCode", "btnRegister",
				"btnSkipAgreement", "etCheckCode", "etRePassword",
				"etUserName", "ibtnCheck", "etPassword" });
		btnSendCode.setOnClickListener(this);
		btnSkipAgreement.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		ibtnCheck.setOnClickListener(this);
		// The countdown is bound to btnSendCode but starts only after the server confirms a code
		// was sent.
		countDownTimerUtil = new CountDownTimerUtil(btnSendCode);
		etUserName.addTextChangedListener(codeWatcher);
		etRePassword.addTextChangedListener(rePassWordWatcher);
		etPassword.addTextChangedListener(rePassWordWatcher);
		userActionImpl = new UserActionImpl();
		// Starts disabled; only codeWatcher enables it, once the typed target passes its check.
		btnSendCode.setEnabled(false);
		new Bundle().putInt("pushType", 0);
	}

	private TextWatcher codeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// && binds tighter than ||, so an email alone is enough. For example, "13800000000"
			// starts with 1 and has 11 characters, so the button is enabled; "1380000000" has 10
			// characters and is not an email, so it stays disabled.
			if (!TextUtils.isEmpty(s) && s.toString().startsWith("1")
					&& s.length() == 11
					|| AppInputCheckUtil.isEmail(s.toString())) {
				btnSendCode.setEnabled(true);
			} else {
				btnSendCode.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	private TextWatcher rePassWordWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Attached to both password fields and compares their full texts, so two empty fields
			// also count as a match. ibtnCheck is clickable only on a mismatch, and tapping it
			// shows the mismatch toast from onClick.
			if (AppStrUtil.getText(etPassword).equals(
					AppStrUtil.getText(etRePassword))) {
				ibtnCheck.setImageResource(R.drawable.icon_only_selected_right);
				btnRegister.setClickable(true);
				ibtnCheck.setClickable(false);
			} else {
				ibtnCheck
						.setImageResource(R.drawable.icon_only_selected_wrong);
				ibtnCheck.setClickable(true);
				btnRegister.setClickable(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	// 验证用户名是否符合规则
	private boolean checkUserName() {
		// type 1 needs a non-empty, 11-character value starting with 1, and type 2 needs a valid
		// email. Any other type is rejected with the contacts_null toast. Each failure shows
		// exactly one toast and returns false.
		String userName = AppStrUtil.getText(etUserName);
		if (type == 1) {
			if (TextUtils.isEmpty(userName)) {
				showToast(R.string.phone_null);
				return false;
			}
			if (!userName.startsWith("1") || userName.length() != 11) {
				showToast(R.string.user_name_error);
				return false;
			}
		} else if (type == 2) {
			if (TextUtils.isEmpty(userName)) {
				showToast(R.string.email_null);
				return false;
			}
			if (!AppInputCheckUtil.isEmail(userName)) {
				showToast(R.string.user_name_error);
				return false;
			}
		} else {
			showToast(R.string.contacts_null);
			return false;
		}
		return true;
	}

	// 验证验证码是否为空
	private boolean checkCode() {
		String editCode = AppStrUtil.getText(etCheckCode);
		if (TextUtils.isEmpty(editCode)) {
			showToast(R.string.code_null);
			return false;
		}
		return true;
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		new Bundle().putInt("pushType", 0);
		AppBaseActivity.launcher(this, LoginActivity.class);
		finishActivity();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSkipAgreement:
			launcher(this, YongHuActivity.class);
			break;
		case R.id.ibtnCheck:
			showToast("两次输入的密码不一致");
			break;
		case R.id.btnSendCode:
			// The && chain short-circuits, so checkUserName runs only once hasNetworkMsg returns
			// true. The button is made unclickable until the callback restores it, whatever the
			// outcome, which blocks repeated requests.
			if (hasNetworkMsg() && checkUserName()) {
				btnSendCode.setClickable(false);
				CodeWebEntity codeWebEntity = new CodeWebEntity();
				codeWebEntity.setTarget(etUserName.getText().toString());
				codeWebEntity.setType(type);
				codeWebEntity.setFunType(func);
				userActionImpl.getCode(
						new BaseActionImpl.IPostListener<ResponseEntity>() {

							@Override
							public void post(ResponseEntity t) {
								btnSendCode.setClickable(true);
								if (t != null) {
									if (t.isSuccess()) {
										showToast(R.string.send_code_success);
										countDownTimerUtil.timer();
									} else {
										showToast(t.getRespMsg());
									}
								} else {
									showToast(R.string.send_code_failed);
								}
							}
						}, codeWebEntity);
			}

			break;
		case R.id.btnRegister:
			// Stops at the first failing check, so the user sees one message at a time; for
			// example, a 5-character password stops at checkIsLen. The Chinese check is negated,
			// so registration proceeds only when it returns false.
			if (hasNetworkMsg()
					&& checkUserName()
					&& checkCode()
					&& AppStrUtil.checkIsNull(etPassword, R.string.pwd_null)
					&& AppStrUtil.checkIsLen(etPassword, 6, 20, "密码长度位6~20位")
					&& !AppStrUtil.checkIsContainChinese(etPassword, "密码不能包含中文")
					&& AppStrUtil.checkIsNull(etRePassword, "请重复输入密码")) {
				showProgressDialog(R.string.register_progress_msg);
				RegisterWebEntity registerWebEntity = new RegisterWebEntity();
				registerWebEntity.setTarget(etUserName.getText().toString());
				registerWebEntity.setType(type);
				registerWebEntity.setCode(etCheckCode.getText().toString());
				// The password is sent as an MD5 of AppDES.password followed by the typed text.
				// FindBackPassWordActivity hashes the same way, so both must change together for
				// logins to keep matching.
				registerWebEntity.setPassword(MD5.encryptMD5(AppDES.password
						+ etPassword.getText().toString()));
				registerWebEntity.setAgreement(1);
				// The Android ID from the secure settings is sent as the device id, alongside
				// platform 1.
				String DEVICE_ID = Settings.Secure.getString(
						this.getApplicationContext().getContentResolver(),
						Settings.Secure.ANDROID_ID);
				registerWebEntity.setDeviceId(DEVICE_ID);
				registerWebEntity.setPlatform(1);
				Log.i("tag==========device", DEVICE_ID);
				userActionImpl.register(
						new BaseActionImpl.IPostListener<ResponseEntity>() {

							@Override
							public void post(ResponseEntity t) {
								// The progress dialog is dismissed first on every path; a null
								// response falls back to a generic failure toast.
								cancelProgressDialog();
								if (t != null) {
									if (t.isSuccess()) {
										Intent intent = new Intent();
										intent.putExtra("userName",
												AppStrUtil.getText(etUserName));
										intent.putExtra("passWord",
												AppStrUtil.getText(etPassword));
										// Hands the typed user name and the plain (unhashed)
										// password back to the caller.
										finishActivityResult(
												EmailRegisterActivity.this,
												REGISTER_REQUESTCODE, intent);
										showToast("注册成功请登录");
									} else {
										showToast(t.getRespMsg());
									}
								} else {
									showToast("注册失败请重试");
								}
							}
						}, registerWebEntity);
			}
			break;

		}

	}
}
