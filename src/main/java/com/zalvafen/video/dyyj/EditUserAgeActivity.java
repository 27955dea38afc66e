package com.zalvafen.video.dyyj;

import android.os.Bundle;

/**
 * 编辑用户年龄页面
 */
public class EditUserAgeActivity extends BaseUserEditActivity {
	public static final int AGE_REQUESTCODE = 10003;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user_age);
	}
	
	
}
