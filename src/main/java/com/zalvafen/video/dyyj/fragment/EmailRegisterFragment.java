/*
 * Drives email sign-up: the user enters an address, requests a verification code, then submits the
 * code with a password typed twice. Text watchers keep the send button enabled only for an email
 * address and let the register button be clicked only while both password fields match. onClick
 * validates input in a fixed order before each request, and the asynchronous replies re-enable
 * controls, start the resend countdown or hand the credentials back to the calling activity. All
 * view fields are bound in onViewCreated, so every handler assumes that call has run.
 */
package com.zalvafen.video.dyyj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.base.BaseActionImpl;
import com.app.common.AppInputCheckUtil;
import com.app.common.AppStrUtil;
import com.app.dialog.ToastView;
import com.app.view.ioc.UIIocView;
import com.solvatix.net.util.MD5;
import com.zalvafen.video.dyyj.AppBaseActivity;
import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.zalvafen.video.dyyj.common.CountDownTimerUtil;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.tool.AppDES;
import com.zalvafen.video.dyyj.web.entity.CodeWebEntity;
import com.zalvafen.video.dyyj.web.entity.RegisterWebEntity;

public class EmailRegisterFragment extends Fragment implements View.OnClickListener {

	private Button btnSendCode;
	private Button btnRegister;
	protected Button btnSkipAgreement;
	private EditText etCheckCode;
	private EditText etRePassword;
	private ImageButton ibtnCheck;
	private EditText etPassword;
	private EditText etUserName;

	// 1选择马上注册  2选择忘记密码
	private int func = 1;
	// 1->手机 2->电子邮箱
	private int type = 2;
	public ToastView toastView;
	private String code;
	// 注册返回的登录界面码
	public final static int REGISTER_REQUESTCODE = 1000;
	// 注册
	private UserActionImpl userActionImpl;
	private ImageView ivUserName;
	private CountDownTimerUtil countDownTimerUtil;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout root's own layout parameters from XML are not
		// applied against container.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_register_email, null);
		toastView = new ToastView();
		return view;
	}

	/**
	 * 短吐司
	 * 
	 * @param str
	 *            弹吐司的文字信息
	 */
	public void showFragToast(String str) {
		ToastView.showToast(str, getActivity());
	}

	/**
	 * 短吐司
	 * 
	 * @param resId
	 *            弹吐司的文字资源
	 */
	public void showFragToast(int resId) {
		ToastView.showToast(resId, getActivity());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.i("tag", "email");
		// These fields are never assigned elsewhere here and are used right below, so this call
		// must fill them first and each string must match a field declared above.
		UIIocView.findView(this, new String[] { "btnSendCode", "btnRegister",
				"btnSkipAgreement", "etCheckCode", "etRePassword",
				"ibtnCheck", "etPassword", "etUserName" });
		// Starts enabled, though codeWatcher disables it after the first user-name edit that is
		// not an email address.
		btnSendCode.setEnabled(true);
		btnSendCode.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		btnSkipAgreement.setOnClickListener(this);
		// The countdown helper wraps btnSendCode and is started only after a code is sent
		// successfully.
		countDownTimerUtil = new CountDownTimerUtil(btnSendCode);
		etUserName.addTextChangedListener(codeWatcher);
		// Both password fields share one watcher, so an edit to either rechecks whether they
		// match.
		etRePassword.addTextChangedListener(rePassWordWatcher);
		etPassword.addTextChangedListener(rePassWordWatcher);
		userActionImpl = new UserActionImpl();
	}

	@Override
	public void onClick(View v) {
		// Captured as final so the asynchronous reply callbacks below can show toasts and close
		// the dialog on this activity.
		final AppBaseActivity activity = (AppBaseActivity) getActivity();
		switch (v.getId()) {
		case R.id.ibtnCheck:
			// ibtnCheck is made clickable by rePassWordWatcher only while the two passwords
			// differ, so a tap here reports a mismatch.
			showFragToast("两次输入的密码不一致");
			break;
		// 发送验证码
		case R.id.btnSendCode:
			Log.i("tag", "sendCode");
			// 判断有无网络
			if (((AppBaseActivity) getActivity()).hasNetworkMsg()
					&& checkUserName()) {
				// && stops at the first failure, so the user name is validated only when a network
				// is present; the button then stays unclickable until the reply arrives, blocking
				// duplicate requests.
				btnSendCode.setClickable(false);
				CodeWebEntity codeWebEntity = new CodeWebEntity();
				// userName用户名可以是手机号或者电子邮箱
				codeWebEntity.setTarget(etUserName.getText().toString());
				// 1->手机 2->电子邮箱
				codeWebEntity.setType(type);
				// 1注册 2忘记密码
				codeWebEntity.setFunType(func);
				userActionImpl.getCode(new BaseActionImpl.IPostListener<ResponseEntity>() {

					@Override
					public void post(ResponseEntity t) {
						// Re-enabled before the result is read so every outcome, success, error
						// message or null reply, frees the button; on success the countdown then
						// runs on it.
						btnSendCode.setClickable(true);
						// 发送验证码
						if (t != null) {
							if (t.isSuccess()) {
								// 发送验证码成功
								activity.showToast(R.string.send_code_success);
								countDownTimerUtil.timer();
							} else {
								activity.showToast(t.getRespMsg());
							}
						} else {
							activity.showToast(R.string.send_code_failed);
						}
					}
				}, codeWebEntity);

			}
			break;
		// Registration proceeds only after network, user name, a non-empty code, a 6 to 20
		// character password without Chinese and a non-empty repeat all pass, in that order.
		// Equality of the two passwords is not tested here; rePassWordWatcher makes btnRegister
		// unclickable while they differ.
		case R.id.btnRegister:
			// 点击注册按钮判断网络情况，userName,code,密码
			if ((((AppBaseActivity) getActivity()).hasNetworkMsg()
					&& checkUserName() && checkCode()
					&& AppStrUtil.checkIsNull(etPassword, R.string.pwd_null)
					&& AppStrUtil.checkIsLen(etPassword, 6, 20, "密码长度位6~20位")
					&& !AppStrUtil.checkIsContainChinese(etPassword, "密码不能包含中文") && AppStrUtil
						.checkIsNull(etRePassword, "请重复输入密码"))) {
				((AppBaseActivity) getActivity())
						.showProgressDialog(R.string.register_progress_msg);
				RegisterWebEntity registerWebEntity = new RegisterWebEntity();
				registerWebEntity.setTarget(etUserName.getText().toString());
				registerWebEntity.setType(type);
				registerWebEntity.setCode(etCheckCode.getText().toString());
				// The server receives an MD5 of AppDES.password followed by the typed password,
				// not the typed password itself.
				registerWebEntity.setPassword(MD5.encryptMD5(AppDES.password
						+ etPassword.getText().toString()));
				registerWebEntity.setAgreement(1);
				// ANDROID_ID is read on each register tap and sent as the device id.
				final String deviceId = Settings.Secure.getString(getActivity()
						.getContentResolver(), Settings.Secure.ANDROID_ID);
				registerWebEntity.setDeviceId(deviceId);
				registerWebEntity.setPlatform(1);
				Log.i("tag==========device", deviceId);
				userActionImpl.register(
						new BaseActionImpl.IPostListener<ResponseEntity>() {

							@Override
							public void post(ResponseEntity t) {
								// The progress dialog is closed first so it disappears whatever
								// the reply holds.
								activity.cancelProgressDialog();
								if (t != null) {
									if (t.isSuccess()) {
										// On success the plain typed user name and password, not
										// the hash, go back to the caller in an intent together
										// with REGISTER_REQUESTCODE.
										Intent intent = new Intent();
										intent.putExtra("userName", AppStrUtil
												.getText(etUserName));
										intent.putExtra("passWord", AppStrUtil
												.getText(etPassword));
										activity.showToast("注册成功请登录");
										AppBaseActivity.finishActivityResult(activity,
												REGISTER_REQUESTCODE, intent);
									} else {
										activity.showToast(t.getRespMsg());
									}
								} else {
									activity.showToast("注册失败请重试");
								}
							}
						}, registerWebEntity);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 判断验证码用户名是否合法
	 * 
	 * @return
	 */
	private boolean checkUserName() {
		// 得到用户名
		String userName = AppStrUtil.getText(etUserName);
		// 判断手机号是否合法
		if (type == 1) {
			// type is 2 in this fragment and no shown code changes it, so the email branch is the
			// one that runs; the phone branch accepts only 11 characters starting with 1, such as
			// 1 followed by ten digits.
			if (TextUtils.isEmpty(userName)) {
				showFragToast(R.string.phone_null);
				return false;
			}
			if (!(userName.startsWith("1") && userName.length() == 11)) {
				showFragToast(R.string.user_name_error);
				return false;
			}
			// 邮箱注册
		} else if (type == 2) {
			if (TextUtils.isEmpty(userName)) {
				showFragToast(R.string.email_null);
				return false;
			}
			if (!AppInputCheckUtil.isEmail(userName)) {
				showFragToast(R.string.user_name_error);
				return false;
			}
			// 即不选择手机和邮箱
		} else {
			showFragToast(R.string.contacts_null);
			return false;
		}

		return true;
	}

	/**
	 * 检查验证码是否合法
	 * 
	 * @return
	 */
	private boolean checkCode() {
		// 得到验证码
		String editCode = AppStrUtil.getText(etCheckCode);
		// 判断输入的验证码是否合法
		if (TextUtils.isEmpty(editCode)) {
			// Only emptiness is checked; any non-empty code is passed on for the server to judge.
			Toast.makeText(getActivity(), R.string.code_null, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private TextWatcher emailWatcher = new TextWatcher() {
		// 在文字改变之前做操作
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		// 在文字改变之后做操作
		@Override
		public void afterTextChanged(Editable s) {
		}

		// 每次对文本做出改变时调用
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// s为曾输入的字符
			if ((!TextUtils.isEmpty(s) && s.toString().startsWith("1") && s
					.length() == 1) || AppInputCheckUtil.isEmail(s.toString())) {
				btnSendCode.setEnabled(true);
			} else {
				btnSendCode.setEnabled(false);
			}
		}
	};

	// 编辑框两次密码是否一致
	private TextWatcher rePassWordWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// onTextChanged runs after the new text is in place, so both reads see current values.
			// Example: abc123 against abc12 shows the wrong icon and blocks register; typing 3
			// makes them equal and flips both back.
			if (AppStrUtil.getText(etPassword)
					.equals(AppStrUtil.getText(etRePassword))) {
				ibtnCheck.setImageResource(R.drawable.icon_only_selected_right);
				btnRegister.setClickable(true);
				ibtnCheck.setClickable(false);
			} else {
				ibtnCheck.setImageResource(R.drawable.icon_only_selected_wrong);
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

	private TextWatcher codeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Enables sending a code only when AppInputCheckUtil.isEmail accepts the user name;
			// clearing or breaking the address disables it again.
			if (!TextUtils.isEmpty(s) && AppInputCheckUtil.isEmail(s.toString())) {
				btnSendCode.setEnabled(true);
				Log.i("tag", "youxiang");
			} else {
				Log.i("tag", "feiyouxiang");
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
}
