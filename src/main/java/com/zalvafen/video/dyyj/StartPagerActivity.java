/*
 * Launch screen that shows the app icon, then after a delay opens HomeActivity, passing along the
 * "pushType" extra (0 if absent), and closes itself. Pressing back clears hasGoing, so the delayed
 * task does nothing.
 */
package com.zalvafen.video.dyyj;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.app.view.ioc.UIIocView;
import com.zalvafen.video.dyyj.entity.StartImgEntity;

public class StartPagerActivity extends AppBaseActivity {

	private int pushType;

	private ImageView ivStartImg;

	/**
	 * Ensures the delayed launch runs at most once and never after back has been pressed.
	 */
	private boolean hasGoing = true;

	private StartImgEntity sie;
	private long startTime, endTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startTime = System.currentTimeMillis();
		setContentView(R.layout.activity_startpage);
		UIIocView.findView(this, new String[] { "ivStartImg" });
		ivStartImg.setImageResource(R.drawable.ic_launcher);
		pushType = getIntent().getIntExtra("pushType", 0);
		endTime = System.currentTimeMillis();
		// 启动图至少显示两秒后进入首页
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (hasGoing) {
					hasGoing = false;
					Bundle args = new Bundle();
					args.putInt("pushType", pushType);
					launcher(StartPagerActivity.this, HomeActivity.class, args);
					finish();
				}
			}
		}, Math.max(0, 2000 - (endTime - startTime)));
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// 返回键退出时不再进入首页
		hasGoing = false;
		return super.onKeyBack(keyCode, event);
	}

}
