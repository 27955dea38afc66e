/*
 * Runs a two-step password-recovery screen: the user enters a phone number or email address,
 * requests a verification code, then submits that code to be checked. A text watcher on the
 * account field classifies the input and stores the result in type. The code request and the code
 * check both send type to the server, and checkUserName uses it to choose its validator. When the
 * server accepts the code, the account, code and type are passed to the next screen for a result,
 * and a matching result is handed back to this screen's caller.
 */
package com.zalvafen.video.dyyj;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.base.BaseActionImpl;
import com.app.common.AppInputCheckUtil;
import com.app.common.AppStrUtil;
import com.app.view.ioc.UIIocView;
import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.zalvafen.video.dyyj.common.CountDownTimerUtil;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.web.entity.CheckCodeWebEntity;
import com.zalvafen.video.dyyj.web.entity.CodeWebEntity;
import com.zalvafen.video.dyyj.web.entity.FindBackPassWordWebEntity;

public class ForgetPassWordActivity extends AppBaseActivity {

	/**
	 * These four field names are the strings listed in the UIIocView.findView call in onCreate;
	 * rename both together.
	 */
	protected EditText etCheckCode;
	protected EditText etUserName;
	protected Button btnCommit;
	protected Button btnSendCode;

	private UserActionImpl userActionImpl;
	private CheckCodeWebEntity checkCodeWebEntity;

	private CountDownTimerUtil countDownTimerUtil;

	/**
	 * Account kind, set by codeWatcher on every edit: 1 for a mobile number, 2 for an email
	 * address, 0 otherwise. It stays 0 until the user types.
	 */
	protected int type;
	/**
	 * Function code sent with code requests; the check request in the commit branch sends the
	 * literal 2 instead of this field.
	 */
	protected int func = 2;
	private LinearLayout login_title_llay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password_v);
		super.initCenterTitle("找回密码");

		UIIocView.findView(this, new String[] { "etUserName", "etCheckCode",
				"btnCommit", "btnSendCode" });
		checkCodeWebEntity = new CheckCodeWebEntity();

		btnCommit.setOnClickListener(listener);
		btnSendCode.setOnClickListener(listener);
		// type is only ever updated from this watcher, so the send and commit branches depend on
		// it being attached here.
		etUserName.addTextChangedListener(codeWatcher);
		// After a successful code request, this timer runs a countdown on the send button.
		countDownTimerUtil = new CountDownTimerUtil(btnSendCode);
		userActionImpl = new UserActionImpl();
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The checks short-circuit from left to right, so only the first failing one shows its
			// toast. checkUserName also rejects type 0, so an account that is neither a phone
			// number nor an email address never reaches the server.
			case R.id.btnCommit:
				if (hasNetworkMsg()
						&& AppStrUtil
								.checkIsNull(etUserName, "请输入账号")
						&& checkCode()
						&& !TextUtils.isEmpty(type + "") && checkUserName()) {
					checkCodeWebEntity.setTarget(AppStrUtil
							.getText(etUserName));
					checkCodeWebEntity.setType(type);
					checkCodeWebEntity.setFunType(2);
					checkCodeWebEntity.setCode(AppStrUtil.getText(etCheckCode));
					// The callback reads the account and code from the views again, so whatever
					// text is in them when the response arrives is what goes to the next screen.
					userActionImpl.checkCode(checkCodeWebEntity,
							new BaseActionImpl.IPostListener<ResponseEntity>() {

								@Override
								public void post(ResponseEntity t) {
									if (t == null) {
										showToast(R.string.commit_error);
									} else if (t.isSuccess()) {

										FindBackPassWordWebEntity fb = new FindBackPassWordWebEntity();
										fb.setTarget(AppStrUtil
												.getText(etUserName));
										fb.setType(type);
										fb.setCode(AppStrUtil
												.getText(etCheckCode));

										Bundle bundle = new Bundle();
										bundle.putInt("type", type);
										bundle.putString("userName",
												AppStrUtil.getText(etUserName));
										bundle.putString("code",
												AppStrUtil.getText(etCheckCode));

										// The next screen receives type, userName and code from
										// this bundle; its result is passed on to the login page.
										launcherResult(
												FindBackPassWordActivity.FINDBACK_REQUESTCODE,
												ForgetPassWordActivity.this,
												FindBackPassWordActivity.class,
												bundle);
									} else {
										showToast(t.getRespMsg());
									}
								}
							});
				}

				break;
			case R.id.btnSendCode:
				if (hasNetworkMsg() && checkUserName()) {
					// The button stays unclickable while the request is in flight, which blocks
					// repeated sends; the callback re-enables it on success, failure and a null
					// response alike.
					btnSendCode.setClickable(false);
						CodeWebEntity codeWebEntity = new CodeWebEntity();
						codeWebEntity.setType(type);
						codeWebEntity.setTarget(AppStrUtil.getText(etUserName));
						codeWebEntity.setFunType(func);
						userActionImpl.getCode(new BaseActionImpl.IPostListener<ResponseEntity>() {

							@Override
							public void post(ResponseEntity t) {
								btnSendCode.setClickable(true);
								if (t != null) {
									if (t.isSuccess()) {
										showToast(R.string.send_code_success);
										// The countdown starts only after the server reports
										// success; a failed or null response just shows a toast.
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
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result whose code equals FINDBACK_REQUESTCODE is forwarded, and this screen
		// closes with that same result code and data.
		if (resultCode == FindBackPassWordActivity.FINDBACK_REQUESTCODE) {
			finishActivityResult(this, resultCode, data);
		}
	}

	/**
	 * Returns false and shows code_null only when the code field is empty; the code's length and
	 * format are left to the server.
	 */
	private boolean checkCode() {
		boolean flag = true;
		String editCode = "";
		editCode = AppStrUtil.getText(etCheckCode);
		if (TextUtils.isEmpty(editCode)) {
			flag = false;
			showToast(R.string.code_null);
		}
		return flag;
	}

	/**
	 * Checks the account with the validator chosen by type: type 1 must be a mobile number and
	 * type 2 an email address. An empty account or type 0 fails, and every failure shows the same
	 * user_name_error toast.
	 */
	private boolean checkUserName() {
		boolean flag = true;
		String userName = AppStrUtil.getText(etUserName);
		if (!TextUtils.isEmpty(userName) && type == 1) {
			if (!AppInputCheckUtil.isMobileNo(userName)) {
				flag = false;
				showToast(R.string.user_name_error);
			}
		} else if (!TextUtils.isEmpty(userName) && type == 2) {
			if (!AppInputCheckUtil.isEmail(userName)) {
				flag = false;
				showToast(R.string.user_name_error);
			}
		} else {
			flag = false;
			showToast(R.string.user_name_error);
		}

		return flag;
	}

	private TextWatcher codeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The mobile check runs first, so input accepted by both validators gets type 1.
			if (AppInputCheckUtil.isMobileNo(s.toString())) {
				btnSendCode.setEnabled(true);
				type = 1;
			} else if (AppInputCheckUtil.isEmail(s.toString())) {
				btnSendCode.setEnabled(true);
				type = 2;
			} else {
				// For unrecognised input the send button is disabled and type is reset, so a code
				// cannot be requested for it.
				btnSendCode.setEnabled(false);
				type = 0;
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
}
