/*
 * Edits the user's real name. The "realName" extra pre-fills the field, and the right "保存" button
 * sends the text through UserActionImpl.editUserInfo with the stored token. Any non-null reply
 * counts as success and finishes the page with request code 10002, returning the submitted name in
 * the "realName" extra.
 */
package com.zalvafen.video.dyyj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.app.base.BaseActionImpl;
import com.app.common.AppStrUtil;
import com.app.file.AppConfigFileImpl;
import com.app.view.titlebar.IButtonClickListener;
import com.app.view.titlebar.UITitleBarView;
import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.zalvafen.video.dyyj.entity.UserEntity;
import com.zalvafen.video.dyyj.web.entity.EditUserWebEntity;

/**
 * 修改用户姓名页面
 */
public class EditUserNameActivity extends BaseUserEditActivity implements TextWatcher {
	private EditText etNikeName;
	public static final int NAME_REQUESTCODE = 10002;
	private UserActionImpl userActionImpl;
	private String token;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_real_name);
		UITitleBarView uiTitleBar = initCenterTitle("姓名");
		uiTitleBar.setRightText("保存");
		token = AppConfigFileImpl.getStringParams(this, "token");
		uiTitleBar.setRightMargin(25);
		userActionImpl = new UserActionImpl();
		uiTitleBar.setRightTextColor(R.color.white);
		// The field is looked up here with findViewById instead of UIIocView, so this line is its
		// only binding.
		etNikeName = (EditText) findViewById(R.id.etNikeName);
		etNikeName.setText(getIntent().getStringExtra("realName"));
		etNikeName.addTextChangedListener(this);
		uiTitleBar.setButtonClickListener(new IButtonClickListener() {
			@Override
			public void right(View view) {
				super.right(view);
				if(hasNetworkMsg()){
					showProgressDialog(R.string.commit);
					// Captured before the request, so the name returned to the caller is the one
					// that was sent, even if the field changes while waiting.
					final String realName = AppStrUtil.getText(etNikeName);
					EditUserWebEntity editUser = new EditUserWebEntity();
					editUser.setRealName(realName);
					userActionImpl.editUserInfo(token,new BaseActionImpl.IPostListener<UserEntity>(){
						@Override
						public void post(UserEntity t) {
							cancelProgressDialog();
							// Unlike the nickname page, the reply's content is not compared with
							// the submitted name. Only null counts as failure, which shows the
							// commit error and keeps the page open.
							if(t!=null){
								showToast("姓名修改成功!");
								Intent intent = new Intent();
								intent.putExtra("realName", realName);
								finishActivityResult(EditUserNameActivity.this, NAME_REQUESTCODE, intent);
							}else{
								showToast(R.string.commit_error);
							}
						}
					}, editUser);
				}
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
}
