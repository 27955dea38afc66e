/*
 * Shows a loading dialog with a message over an activity and reuses one SimpleDialog per instance.
 * Each show call inflates a fresh layout, binds and sets the message, applies the cancel setting,
 * shows the dialog and then sizes its window. dimiss hides the dialog only while it is showing.
 */
package com.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.frame.R;

/**
 * 自定义进度条
 * 
 */
public class CustomProgressDialog {
	private SimpleDialog simpleDialog;
	private TextView tvMsg;
	private Activity activity;
	/**
	 * Read on every show, so setHasCancel must be called before show to take effect.
	 */
	private boolean hasCancel=true;

	public CustomProgressDialog(Context context) {
		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity) context;
	}

	public void show(String message) {
		if (simpleDialog == null) {
			simpleDialog = new SimpleDialog(activity,R.style.CustomProgressDialog);
		}
		// A finishing activity cannot host the dialog, so nothing is shown.
		if (activity.isFinishing())
			return;
		simpleDialog.setCancelable(hasCancel);
		simpleDialog.setBackCancel(hasCancel);
		LayoutInflater inflater = activity.getLayoutInflater();
		View linearLayout = inflater
				.inflate(R.layout.dialog_progress_view, null);
		tvMsg = (TextView) linearLayout
				.findViewById(R.id.id_tv_loadingmsg);
		// tvMsg was just bound to the new layout. Before the first show, setMessage does nothing
		// because tvMsg is still null.
		setMessage(message);
		simpleDialog.setContentView(linearLayout);
		try {
			simpleDialog.show();
		} catch (Exception e) {
			// activity或许推出了而还没有处理此消息
		}
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = simpleDialog.getWindow()
				.getAttributes();
		// The width is 80% of the display, e.g. 1080 px gives 864 px, and the window is centred.
		lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
		lp.gravity=Gravity.CENTER;
		simpleDialog.getWindow().setAttributes(lp);
	}
	
	public void setMessage(String message)
	{
		
		if (tvMsg != null) {
			tvMsg.setText(message);
		}
	}

	public void show(int message) {
		show(activity.getResources().getString(message));
	}

	public void dimiss() {
		if (simpleDialog != null && simpleDialog.isShowing()) {
			simpleDialog.dismiss();
		}
	}
	
	public void setHasCancel(boolean hasCancel){
		this.hasCancel=hasCancel;
	}
}
