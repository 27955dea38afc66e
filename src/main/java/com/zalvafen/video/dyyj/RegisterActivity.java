/*
 * Registration screen: sets the title and places a new PhoneRegisterFragment into the frameMain
 * container.
 */
package com.zalvafen.video.dyyj;

import android.os.Bundle;

import com.zalvafen.video.dyyj.fragment.PhoneRegisterFragment;

/**
 * 注册页面
 * 
 */
public class RegisterActivity extends AppBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initCenterTitle("注册");
		getSupportFragmentManager().beginTransaction().replace(R.id.frameMain, new PhoneRegisterFragment()).commit();
	}
}
