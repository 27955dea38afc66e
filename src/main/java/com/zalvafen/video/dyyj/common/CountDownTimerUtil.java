/*
 * Disables a button for 60 seconds and shows the seconds left in its label on each one-second
 * tick. When the time is up, it puts back the original text and enables the button again.
 */
package com.zalvafen.video.dyyj.common;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 发送验证码按钮倒计时：计时中按钮不可用并显示剩余秒数，结束后恢复
 */
public class CountDownTimerUtil {
	private static final long TOTAL = 60 * 1000, STEP = 1000;
	private Button button;
	private CharSequence text;

	public CountDownTimerUtil(Button button) {
		this.button = button;
	}

	/** 开始倒计时 */
	public void timer() {
		text = button.getText();
		button.setEnabled(false);
		new CountDownTimer(TOTAL, STEP) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Uses integer division. For example, 59,980 ms left shows 59.
				button.setText(millisUntilFinished / STEP + "秒后重发");
			}

			@Override
			public void onFinish() {
				button.setText(text);
				button.setEnabled(true);
			}
		}.start();
	}
}
