/*
 * Edits the user's nickname. The current value arrives in the "nikeName" extra, and the title
 * bar's right "保存" button sends the field's text through UserActionImpl.editUserInfo with the
 * stored token. When the returned user carries the same nickname, the page finishes with request
 * code 10001 and hands the new value back in the "nikeName" extra.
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
import com.app.view.ioc.UIIocView;
import com.app.view.titlebar.IButtonClickListener;
import com.app.view.titlebar.UITitleBarView;
import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.zalvafen.video.dyyj.entity.UserEntity;
import com.zalvafen.video.dyyj.web.entity.EditUserWebEntity;

/**
 * 修改用户昵称页面
 */
public class EditRealNameActivity extends BaseUserEditActivity implements TextWatcher {
	private EditText etNikeName;
	/**
	 * Request code given to finishActivityResult so the caller can tell this result from those of
	 * the age (10003) and real-name (10002) pages.
	 */
	public static final int NAME_REQUESTCODE = 10001;
	private View rightClickView;
	private UserActionImpl userActionImpl;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user_name);
		UIIocView.findView(this,new String[]{"etNikeName"});
		etNikeName.setText(getIntent().getStringExtra("nikeName"));
		etNikeName.addTextChangedListener(this);
		UITitleBarView uiTitleBar = initCenterTitle("编辑昵称");
		uiTitleBar.setRightText("保存");
		uiTitleBar.setRightMargin(25);
		uiTitleBar.setRightTextColor(R.color.white);
		userActionImpl = new UserActionImpl();
		// Declared final so the anonymous click listener can capture it; it is read once when the
		// page opens.
		final String token = AppConfigFileImpl.getStringParams(this, "token");
		uiTitleBar.setButtonClickListener(new IButtonClickListener() {
			@Override
			public void right(View view) {
				super.right(view);
				if(hasNetworkMsg()){
					showProgressDialog(R.string.commit);
					EditUserWebEntity edit =  new EditUserWebEntity();
					final String newNickName = AppStrUtil.getText(etNikeName);
					edit.setNickName(newNickName);
					userActionImpl.editUserInfo(token, new BaseActionImpl.IPostListener<UserEntity>(){
						@Override
						public void post(UserEntity t) {
							cancelProgressDialog();
							// Success needs a non-null reply whose nickname equals what was sent.
							// A null reply or any other name shows the commit error and keeps the
							// page open.
							if(t!=null && t.getNickname().equals(newNickName)){
								showToast("昵称修改成功!");
								Intent intent = new Intent();
								intent.putExtra("nikeName", AppStrUtil.getText(etNikeName));
								finishActivityResult(EditRealNameActivity.this, NAME_REQUESTCODE, intent);
							}else{
								showToast(R.string.commit_error);
							}
						}}, edit);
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
