/*
 * Handles login by checking the entered username and password, sending the account with a hashed
 * password, and on success saving the user info, username, login state, token and login type to
 * the config file and to UIApplication statics. The title bar's right button and the one-key link
 * open PhoneRegisterActivity for a result, and the forgot link opens ForgetPassWordActivity.
 * onActivityResult copies the credentials returned by those screens into the fields.
 */
package com.zalvafen.video.dyyj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.common.AppStrUtil;
import com.app.common.AppUtil;
import com.app.file.AppConfigFileImpl;
import com.app.view.ioc.UIIocView;
import com.app.view.titlebar.IButtonClickListener;
import com.app.view.titlebar.UITitleBarView;
import com.solvatix.net.util.MD5;
import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.common.UserInfoUtil;
import com.zalvafen.video.dyyj.constants.DataContants;
import com.zalvafen.video.dyyj.entity.LoginEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.tool.AppDES;
import com.zalvafen.video.dyyj.web.entity.LoginWebEntity;

/**
 * 用户登录页面
 */
public class LoginActivity extends AppBaseActivity implements View.OnClickListener {

	private EditText etUserName, etPassword;
	private String loginType, passWord, userName;
	private Button btnLogin;
	private UserActionImpl userActionImpl;
	private TextView tvForgetPw, tvOneKeyLogin;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_login);
		userActionImpl = new UserActionImpl();
		init();
	}

	@SuppressLint("ResourceAsColor")
	private void init() {
		UITitleBarView titleBarView = super.initCenterTitle("登录");
		titleBarView.setLeftBtnBackground(R.drawable.btn_back_n);
		titleBarView.setRightText("注册");
		titleBarView.setRightMargin(25);
		titleBarView.setRightTextSize(17);
		titleBarView.setRightTextColor(R.color.white);
		titleBarView.setButtonClickListener(new IButtonClickListener() {
			@Override
			public boolean left(View v) {
				return super.left(v);
			}

			@Override
			public void right(View v) {
				super.right(v);
				launcherResult(PhoneRegisterActivity.REGISTER_REQUESTCODE, LoginActivity.this, PhoneRegisterActivity.class);
			}
		});

		UIIocView.findView(this, "btnLogin", "tvForgetPw", "etPassword",
				"etUserName", "tvOneKeyLogin");
		btnLogin.setOnClickListener(this);
		tvOneKeyLogin.setOnClickListener(this);
		tvForgetPw.setOnClickListener(this);
		// Prefills the username saved by the last successful login.
		etUserName.setText(AppConfigFileImpl.getStringParams(this,
				DataContants.USERNAME));
	}

	public static void launcher(Context context) {
		launcher(context, LoginActivity.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLogin:
			passWord = etPassword.getText().toString();
			userName = AppStrUtil.getText(etUserName);
			// Checks stop at the first failure: a network is required, both fields must be
			// non-empty, and the password must be 6 to 20 characters with no Chinese characters.
			if (hasNetworkMsg()
					&& AppStrUtil.checkIsNull(etUserName,
							R.string.contacts_null)
					&& AppStrUtil.checkIsNull(etPassword, R.string.pwd_null)
					&& AppStrUtil.checkIsLen(etPassword, 6, 20, "密码长度位6~20位")
					&& (!AppStrUtil.checkIsContainChinese(etPassword, "密码不能包含中文"))) {
				showProgressDialog(R.string.login_progress_msg);
				LoginWebEntity loginWebEntity = new LoginWebEntity();
				loginWebEntity.setAccount(userName);
				// The password goes out as the MD5 of AppDES.password followed by the typed text;
				// the plain text is not placed in the entity.
				loginWebEntity.setPassword(MD5.encryptMD5(AppDES.password
						+ etPassword.getText().toString()));
				// Inputs stay locked while the request runs; the callback unlocks them whatever
				// the outcome.
				enable(false);
				userActionImpl.login(new BaseActionImpl.IPostListener<ResponseEntity>() {
					@Override
					public void post(ResponseEntity t) {
						cancelProgressDialog();
						enable(true);
						// Null means the request failed, respCode "000" means success, and any
						// other code shows the server's message.
						if (t == null) {
							showToast(R.string.commit_error);
						} else if (!t.getRespCode().equals("000")) {
							showToast(t.getRespMsg());
						} else {
							LoginEntity data = t.getData(LoginEntity.class);
							UserInfoUtil.saveUserinfo(LoginActivity.this,
									data.getUserInfo());
							Bundle bundle = new Bundle();
							// The server tip, or "yes" when there is none, travels to HomeActivity
							// under the key "login".
							if (data.getTip() != null) {
								bundle.putString("login", data.getTip());
							} else {
								bundle.putString("login", "yes");
							}

							AppConfigFileImpl.saveParams(LoginActivity.this,
									DataContants.USERNAME, userName);
							AppConfigFileImpl.saveParams(LoginActivity.this,
									DataContants.LOGIN_STATE, true);
							AppConfigFileImpl.saveParams(LoginActivity.this,
									"token",t.getData(LoginEntity.class).getToken());
							AppConfigFileImpl.saveParams(LoginActivity.this,
									"login_type",2);
							// The static fields let other screens see the new session without
							// reading the config file.
							UIApplication.token=t.getData(LoginEntity.class).getToken();
							UIApplication.isLogin=true;
							// When opened with an "evaluate" extra, it closes and returns to the
							// caller; otherwise it opens HomeActivity and closes.
							if(getIntent().getStringExtra("evaluate") != null) {
								finishActivity();
							} else {
								launcher(LoginActivity.this, HomeActivity.class, bundle);
								finishActivity();
							}

						}
					}
				}, loginWebEntity);
			}
			break;

		case R.id.tvOneKeyLogin:
			launcherResult(PhoneRegisterActivity.REGISTER_REQUESTCODE, this, PhoneRegisterActivity.class);
			break;

		case R.id.tvForgetPw:
			launcherResult(FindBackPassWordActivity.FINDBACK_REQUESTCODE, this, ForgetPassWordActivity.class);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code from the child screen; both branches copy its userName and
		// passWord extras into the fields when present.
		if (PhoneRegisterActivity.REGISTER_REQUESTCODE == resultCode) {
			if(data != null){
				Bundle bundle = data.getExtras();
				if(bundle!=null){
					etUserName.setText(bundle.getString("userName"));
					etPassword.setText(bundle.getString("passWord"));
				}
			}

		}else if(FindBackPassWordActivity.FINDBACK_REQUESTCODE == resultCode){
			Log.i("tag","从修改密码页面返回");
			if(data != null){
				Bundle bundle = data.getExtras();
				if(bundle!=null){
					etUserName.setText(bundle.getString("userName"));
					Log.i("tag", bundle.getString("userName"));
					etPassword.setText(bundle.getString("passWord"));
				}
			}
		}
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// Finishes directly and returns true so the back key goes no further.
		finish();
		return true;
	}

	/**
	 * Locks or unlocks both inputs, and hides the soft keyboard in either case.
	 */
	private void enable(boolean enable) {
		etUserName.setEnabled(enable);
		etPassword.setEnabled(enable);
		AppUtil.hideInputMethod(this);
	}
}
