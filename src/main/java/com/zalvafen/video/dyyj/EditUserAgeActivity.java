/*
 * Edits the user's age. The "age" extra pre-fills the field, and saving builds a UserEntity
 * holding the parsed number. It then passes that entity, together with request code 10003 and an
 * intent carrying "age", to userInfocommit of BaseUserEditActivity.
 */
package com.zalvafen.video.dyyj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.common.AppStrUtil;
import com.app.view.ioc.UIIocView;
import com.app.view.titlebar.IButtonClickListener;
import com.app.view.titlebar.UITitleBarView;
import com.zalvafen.video.dyyj.entity.UserEntity;

/**
 * 编辑用户年龄页面
 */
public class EditUserAgeActivity extends BaseUserEditActivity {
	public static final int AGE_REQUESTCODE = 10003;
	private EditText etNikeName;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user_age);
		UIIocView.findView(this, new String[] { "etNikeName" });
		int age = getIntent().getIntExtra("age", 0);
		// An age of 0, which is also the default when the extra is missing, shows an empty field
		// instead of "0".
		etNikeName.setText(age > 0 ? String.valueOf(age) : "");
		UITitleBarView uiTitleBar = initCenterTitle("年龄");
		uiTitleBar.setRightText("保存");
		uiTitleBar.setRightMargin(25);
		uiTitleBar.setRightTextColor(R.color.white);
		uiTitleBar.setButtonClickListener(new IButtonClickListener() {
			@Override
			public void right(View view) {
				super.right(view);
				// Saving goes ahead only when the field is not empty; the text is then parsed as a
				// whole number.
				if (AppStrUtil.checkIsNull(etNikeName, "请输入年龄")) {
					UserEntity user = new UserEntity();
					user.setAge(Integer.parseInt(AppStrUtil.getText(etNikeName)));
					Intent intent = new Intent();
					intent.putExtra("age", user.getAge());
					userInfocommit(EditUserAgeActivity.this, user, AGE_REQUESTCODE, intent);
				}
			}
		});
	}
}
