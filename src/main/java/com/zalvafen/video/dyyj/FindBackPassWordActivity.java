/*
 * Finishes password recovery by taking a new password twice and sending it, with the user name,
 * target type and verification code from the launching intent, through
 * UserActionImpl.forgetPassWord. A shared watcher keeps the commit button clickable only while
 * both fields match. The commit click runs the same field checks as registration, and the password
 * is sent as an MD5 of AppDES.password plus the typed text, the scheme EmailRegisterActivity uses.
 * On success the activity finishes with FINDBACK_REQUESTCODE and hands back the user name and
 * plain new password.
 */
package com.zalvafen.video.dyyj;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.app.base.BaseActionImpl;
import com.app.common.AppStrUtil;
import com.app.view.ioc.UIIocView;
import com.solvatix.net.util.MD5;
import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.tool.AppDES;
import com.zalvafen.video.dyyj.web.entity.FindBackPassWordWebEntity;

public class FindBackPassWordActivity extends AppBaseActivity implements
		View.OnClickListener {
	private EditText etPassword, etRePassword;
	private Button btnCommit;
	private ImageButton ibtnCheck;
	private String userName;
	private int type;
	private String code;
	public final static int FINDBACK_REQUESTCODE = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_find_back_password);
		super.initCenterTitle("找回密码");
		userName = getIntent().getStringExtra("userName");
		// Defaults to 0 when the intent carries no type.
		type = getIntent().getIntExtra("type", 0);
		code = getIntent().getStringExtra("code");
		UIIocView.findView(this, new String[] { "etPassword", "etRePassword",
				"btnCommit", "ibtnCheck" });
		btnCommit.setOnClickListener(this);
		ibtnCheck.setOnClickListener(this);
		etPassword.addTextChangedListener(rePassWordWatcher);
		etRePassword.addTextChangedListener(rePassWordWatcher);
	}

	private TextWatcher rePassWordWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Compares the full texts of both fields, so two empty fields count as a match.
			// ibtnCheck is clickable only on a mismatch, which makes its tap show the mismatch
			// toast.
			if (AppStrUtil.getText(etPassword).equals(
					AppStrUtil.getText(etRePassword))) {
				ibtnCheck.setImageResource(R.drawable.icon_only_selected_right);
				btnCommit.setClickable(true);
				ibtnCheck.setClickable(false);
			} else {
				ibtnCheck
						.setImageResource(R.drawable.icon_only_selected_wrong);
				ibtnCheck.setClickable(true);
				btnCommit.setClickable(false);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnCheck:
			showToast("两次输入的密码不一致");
			break;
		case R.id.btnCommit:
			// The checks short-circuit, so only the first failing one shows its message; the
			// Chinese check must return false to continue.
			if (hasNetworkMsg() && AppStrUtil.checkIsNull(etPassword,R.string.pwd_null)
					&& AppStrUtil.checkIsLen(etPassword, 6, 20, "密码长度位6-20位")
					&& !AppStrUtil.checkIsContainChinese(etPassword, "密码不能包含中文")
					&& AppStrUtil.checkIsNull(etRePassword, "请重复输入密码")) {
				UserActionImpl userActionImpl = new UserActionImpl();
				FindBackPassWordWebEntity findBackPassWordWebEntity = new FindBackPassWordWebEntity();
				findBackPassWordWebEntity
						.setPassword(AppStrUtil.getText(etPassword));
				findBackPassWordWebEntity.setType(type);
				findBackPassWordWebEntity.setTarget(userName);
				findBackPassWordWebEntity.setCode(code);

				String encryptMD5 = MD5.encryptMD5(AppDES.password
						+ etPassword.getText().toString());
				// Replaces the plain value set above, so only the hash reaches the request.
				findBackPassWordWebEntity.setPassword(encryptMD5);
				userActionImpl.forgetPassWord(
						new BaseActionImpl.IPostListener<ResponseEntity>() {

							@Override
							public void post(ResponseEntity t) {
								// A null response shows no message. No progress dialog is open on
								// this screen, so nothing needs dismissing.
								if (t != null) {
									if (t.isSuccess()) {
										Intent intent = new Intent();
										intent.putExtra("userName", userName);
										intent.putExtra("passWord",
												AppStrUtil.getText(etPassword));
										finishActivityResult(
												FindBackPassWordActivity.this,
												FINDBACK_REQUESTCODE, intent);
										showToast("修改成功请登录");
									} else {
										showToast(t.getRespMsg());
									}
								}
							}
						}, findBackPassWordWebEntity);
			}
			break;
		}
	}
}
