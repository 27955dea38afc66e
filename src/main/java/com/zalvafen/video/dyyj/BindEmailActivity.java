/*
 * Lets a signed-in user bind an email address to their account. The send-code button asks the
 * server to mail a verification code to the typed address. The commit button checks the password,
 * hashes it and submits the address, code and password under the stored token. func and type are
 * fixed in onCreate and go into every code request, and CountDownTimerUtil wraps the send button.
 * On success the entered address goes back to the caller through finishActivityResult with
 * BIND_EMAIL_REQUESTCODE.
 */
package com.zalvafen.video.dyyj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.common.AppInputCheckUtil;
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

public class BindEmailActivity extends AppBaseActivity implements View.OnClickListener {
	/**
	 * Request code passed to finishActivityResult together with the result intent that carries the
	 * bound address.
	 */
	public static final int BIND_EMAIL_REQUESTCODE = 1002;
	private TextView ivUserName;
	private EditText etUserName;
	private EditText etCheckCode, etPass;
	private Button btnSendCode;
	private Button btnCommit;
	private CountDownTimerUtil countDownTimerUtil;
	private UserActionImpl userActionImpl;
	private String token;
	/**
	 * Sent as the function type of each code request; onCreate sets it to 3.
	 */
	private int func;
	/**
	 * Target kind: 2 means email. checkUserName rejects any other value, and the same value goes
	 * into the code request.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		super.initCenterTitle("绑定邮箱");
		// The view fields get no assignment elsewhere in this class, so this lookup must run
		// before anything uses them, such as the countdown built from btnSendCode below.
		UIIocView.findView(this, new String[] { "ivUserName", "etUserName", "etCheckCode", "btnSendCode", "btnCommit",
				"etPass" });
		this.userActionImpl = new UserActionImpl();
		this.token = AppConfigFileImpl.getStringParams(this, "token");
		type = 2;
		this.countDownTimerUtil = new CountDownTimerUtil(btnSendCode);
		etUserName.setHint("请输入邮箱");
		btnCommit.setText("确定");
		ivUserName.setText("邮箱");
		func = 3;
		btnSendCode.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
	}

	/**
	 * 检查用户名输入合法性
	 */
	private boolean checkUserName() {
		// valid becomes true only when type is 2 and the text is a non-empty email; each failure
		// shows its own toast. For example, "abc" shows user_name_error and the method returns
		// false.
		boolean valid = false;
		String text = AppStrUtil.getText(etUserName);
		if (type == 2) {
			if (!TextUtils.isEmpty(text)) {
				if (!AppInputCheckUtil.isEmail(text)) {
					showToast(R.string.user_name_error);
				} else {
					valid = true;
				}
			} else {
				showToast(R.string.email_null);
			}
		} else {
			showToast(R.string.contacts_null);
		}
		return valid;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSendCode:
			if (super.hasNetworkMsg()) {
				// Blocks repeat taps while the request is in flight; the callback makes the button
				// clickable again whatever the outcome.
				this.btnSendCode.setClickable(false);
				CodeWebEntity codeWebEntity = new CodeWebEntity();
				codeWebEntity.setFunType(func);
				codeWebEntity.setTarget(etUserName.getText().toString());
				codeWebEntity.setType(type);
				this.userActionImpl.getCode(new BaseActionImpl.IPostListener<ResponseEntity>() {
					@Override
					public void post(ResponseEntity response) {
						BindEmailActivity.this.btnSendCode.setClickable(true);
						if (response != null) {
							if (response.isSuccess()) {
								showToast(R.string.send_code_success);
								// The countdown starts only after the server confirms the code was
								// sent; a failure leaves the button free for another try.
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
			// Checks run in order and the first failure returns; the helpers show their own
			// messages. The password must be non-empty and 6 to 20 characters long, so a
			// 5-character password stops here. A true result from checkIsContainChinese means the
			// password is rejected.
			if (!super.hasNetworkMsg()) {
				return;
			} else if (!AppStrUtil.checkIsNull(etPass, R.string.pwd_null)) {
				return;
			} else if (!AppStrUtil.checkIsLen(etPass, 6, 20, "密码")) {
				return;
			} else if (AppStrUtil.checkIsContainChinese(etPass, "密码不能包含中文")) {
				return;
			} else {
				// The dialog is shown before the request, and the callback cancels it first on
				// every path.
				super.showProgressDialog(R.string.commit);
				BindAccountWebEntity bindEntity = new BindAccountWebEntity();
				bindEntity.setBingType(2); // 类型（1:手机号，2邮箱）
				bindEntity.setBindAccount(AppStrUtil.getText(etUserName));
				bindEntity.setCode(AppStrUtil.getText(etCheckCode));
				// The entity gets the MD5 of AppDES.password joined with the typed password; the
				// plain password is never stored in it.
				bindEntity.setPassword(MD5.encryptMD5(AppDES.password
						+ AppStrUtil.getText(etPass)));
				this.userActionImpl.bindUser(token, new BaseActionImpl.IPostListener<ResponseEntity>() {

					@Override
					public void post(ResponseEntity response) {
						cancelProgressDialog();
						if (response != null) {
							if (response.isSuccess()) {
								showToast("绑定邮箱成功!");
								Intent intent = new Intent();
								// The caller reads the bound address from the "email" extra.
								intent.putExtra("email", AppStrUtil.getText(etUserName));
								finishActivityResult(BindEmailActivity.this, BIND_EMAIL_REQUESTCODE, intent);
							} else {
								showToast(response.getRespMsg());
							}
						} else {
							showToast(R.string.commit_error);
						}
					}
				}, bindEntity);
			}
			break;
		}
	}
}
