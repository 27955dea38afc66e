/*
 * Registers an account from a phone number, a verification code and a password typed twice. The
 * send-code button asks the server for a code and, on success, starts a countdown on that button.
 * The register button checks the fields, the agreement box and the password match, then sends a
 * hashed password along with the device id. On success the phone number and password go back to
 * the calling activity as its result. The host activity must be an AppBaseActivity, because
 * onClick casts to it.
 */
package com.zalvafen.video.dyyj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.app.base.BaseActionImpl;
import com.app.common.AppStrUtil;
import com.app.dialog.ToastView;
import com.solvatix.net.util.MD5;
import com.zalvafen.video.dyyj.AppBaseActivity;
import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.YongHuActivity;
import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.zalvafen.video.dyyj.common.CountDownTimerUtil;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.tool.AppDES;
import com.zalvafen.video.dyyj.web.entity.CodeWebEntity;
import com.zalvafen.video.dyyj.web.entity.RegisterWebEntity;

public class PhoneRegisterFragment extends Fragment implements View.OnClickListener {
	private EditText etUserName;
	private EditText etPassword;
	private EditText etRePassword;
	private EditText etCheckCode;
	private ImageButton ibtnCheck;
	private Button btnRegister;
	protected Button btnSkipAgreement;
	private ImageView ivUserName;
	private String code;
	private Button btnSendCode ;
	private Button fPbtnSkipAgreement;
	/**
	 * Passed as the result code when registration succeeds.
	 */
	public static final int REGISTER_REQUESTCODE = 1000;
	public ToastView toastView;
	private int type;
	private int func;
	private UserActionImpl userActionImpl;
	private CountDownTimerUtil countDownTimerUtil;

	@Override
	public View onCreateView(LayoutInflater inflater, 
	        ViewGroup container, Bundle savedInstanceState) {
		Log.i("tag", "phone Rigester");
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_register_phone, null);
		view.findViewById(R.id.fPbtnSendCode).setOnClickListener(this);
		view.findViewById(R.id.fPbtnRegister).setOnClickListener(this);
		view.findViewById(R.id.fPbtnSkipAgreement).setOnClickListener(this);
		etUserName = (EditText) view.findViewById(R.id.fPetUserName);
		etCheckCode = (EditText) view.findViewById(R.id.fPetCheckCode);
		etPassword = (EditText) view.findViewById(R.id.fPetPassword);
		etRePassword = (EditText) view.findViewById(R.id.fPetRePassword);
		btnSendCode = (Button) view.findViewById(R.id.fPbtnSendCode);
		// The countdown is tied to the send button so that it can drive that button after a code
		// is sent.
		countDownTimerUtil=new CountDownTimerUtil(btnSendCode);
		userActionImpl = new UserActionImpl();
		// type goes into both requests; func goes only into the code request.
		type=1;
		func=1;
		return view;
	}
	@Override
	public void onClick(View v) {
		final AppBaseActivity activity = (AppBaseActivity) getActivity();
		switch (v.getId()) {
		case R.id.fPbtnSkipAgreement:
			AppBaseActivity.launcher(activity, YongHuActivity.class);
			break;
		case R.id.fPbtnSendCode:
			// The checks are chained with &&, so the first one that fails stops the rest and no
			// request is sent.
			if (activity.hasNetworkMsg()
					&& AppStrUtil.checkIsNull(etUserName, R.string.phone_null)) {
				// The button stays disabled while the request is pending. The callback re-enables
				// it whatever the outcome.
				btnSendCode.setClickable(false);
				CodeWebEntity codeWebEntity = new CodeWebEntity();
				codeWebEntity.setTarget(AppStrUtil.getText(etUserName));
				codeWebEntity.setType(type);
				codeWebEntity.setFunType(func);
				userActionImpl.getCode(new BaseActionImpl.IPostListener<ResponseEntity>() {
					@Override
					public void post(ResponseEntity t) {
						btnSendCode.setClickable(true);
						if (t != null && t.isSuccess()) {
							activity.showToast(R.string.send_code_success);
							countDownTimerUtil.timer();
						} else {
							// Shows the server's message when a response came back, otherwise the
							// local failure string.
							activity.showToast(t != null ? t.getRespMsg()
									: activity.getString(R.string.send_code_failed));
						}
					}
				}, codeWebEntity);
			}
			break;
		case R.id.fPbtnRegister:
			if (activity.hasNetworkMsg()
					&& AppStrUtil.checkIsNull(etUserName, R.string.phone_null)
					&& AppStrUtil.checkIsNull(etCheckCode, R.string.code_null)
					&& AppStrUtil.checkIsLen(etPassword, 6, 20, "密码长度位6~20位")
					&& !AppStrUtil.checkIsContainChinese(etPassword, "密码不能包含中文")) {
				// These two checks run only after the field checks pass. They return before the
				// progress dialog is shown, so nothing needs closing.
				if (!((CheckBox) getView().findViewById(R.id.check_user)).isChecked()) {
					activity.showToast("请勾选用户协议!");
					return;
				}
				if (!AppStrUtil.getText(etPassword).equals(AppStrUtil.getText(etRePassword))) {
					activity.showToast("两次密码不一致");
					return;
				}
				activity.showProgressDialog(R.string.register_progress_msg);
				RegisterWebEntity registerWebEntity = new RegisterWebEntity();
				registerWebEntity.setTarget(AppStrUtil.getText(etUserName));
				registerWebEntity.setType(type);
				registerWebEntity.setCode(AppStrUtil.getText(etCheckCode));
				// The typed password is prefixed with AppDES.password and MD5-hashed before it is
				// sent.
				registerWebEntity.setPassword(MD5.encryptMD5(AppDES.password
						+ AppStrUtil.getText(etPassword)));
				registerWebEntity.setAgreement(1);
				registerWebEntity.setDeviceId(Settings.Secure.getString(
						activity.getContentResolver(), Settings.Secure.ANDROID_ID));
				registerWebEntity.setPlatform(1);
				userActionImpl.register(new BaseActionImpl.IPostListener<ResponseEntity>() {
					@Override
					public void post(ResponseEntity t) {
						// Closed first, so the dialog ends on every response, failed or not.
						activity.cancelProgressDialog();
						if (t != null && t.isSuccess()) {
							Intent intent = new Intent();
							// The result carries the typed phone number and the plain password,
							// not the hash.
							intent.putExtra("userName", AppStrUtil.getText(etUserName));
							intent.putExtra("passWord", AppStrUtil.getText(etPassword));
							activity.showToast("注册成功请登录");
							AppBaseActivity.finishActivityResult(activity, REGISTER_REQUESTCODE, intent);
						} else {
							activity.showToast(t != null ? t.getRespMsg() : "注册失败请重试");
						}
					}
				}, registerWebEntity);
			}
			break;
		}
	}

}
