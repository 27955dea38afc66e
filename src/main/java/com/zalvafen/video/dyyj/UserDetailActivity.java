package com.zalvafen.video.dyyj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.view.ioc.UIIocView;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.common.UserInfoUtil;
import com.zalvafen.video.dyyj.entity.UserEntity;

/**
 * 个人资料：显示登录用户，昵称、姓名、年龄由各编辑页修改后显示返回值
 */
public class UserDetailActivity extends AppBaseActivity implements View.OnClickListener {
	private View layUNickName, layRealName, layBirth;
	private ImageView ivUserHeader;
	private TextView tvNickName, tvRealName, tvPhone, tvBirth;
	private int age;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_detail);
		initCenterTitle("个人资料");
		UIIocView.findView(this, "layUNickName", "layRealName", "layBirth", "ivUserHeader",
				"tvNickName", "tvRealName", "tvPhone", "tvBirth");
		layUNickName.setOnClickListener(this);
		layRealName.setOnClickListener(this);
		layBirth.setOnClickListener(this);
		UserEntity user = UserInfoUtil.getUserinfo(this);
		if (user != null) {
			UIApplication.imageLoader.display(ivUserHeader, user.getHeadUrl());
			tvNickName.setText(user.getNickname());
			tvRealName.setText(user.getRealName());
			tvPhone.setText(user.getPhone());
			setAge(user.getAge());
		}
	}

	private void setAge(int age) {
		this.age = age;
		tvBirth.setText(age > 0 ? String.valueOf(age) : "");
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.layUNickName:
			bundle.putString("nikeName", tvNickName.getText().toString());
			launcherResult(EditRealNameActivity.NAME_REQUESTCODE, this, EditRealNameActivity.class, bundle);
			break;
		case R.id.layRealName:
			bundle.putString("realName", tvRealName.getText().toString());
			launcherResult(EditUserNameActivity.NAME_REQUESTCODE, this, EditUserNameActivity.class, bundle);
			break;
		case R.id.layBirth:
			bundle.putInt("age", age);
			launcherResult(EditUserAgeActivity.AGE_REQUESTCODE, this, EditUserAgeActivity.class, bundle);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UserEntity user = UserInfoUtil.getUserinfo(this);
		switch (resultCode) {
		case EditRealNameActivity.NAME_REQUESTCODE:
			tvNickName.setText(data.getStringExtra("nikeName"));
			user.setNickname(data.getStringExtra("nikeName"));
			break;
		case EditUserNameActivity.NAME_REQUESTCODE:
			tvRealName.setText(data.getStringExtra("realName"));
			user.setRealName(data.getStringExtra("realName"));
			break;
		case EditUserAgeActivity.AGE_REQUESTCODE:
			setAge(data.getIntExtra("age", 0));
			user.setAge(age);
			break;
		default:
			return;
		}
		UserInfoUtil.saveUserinfo(this, user);
	}
}
