/*
 * Holds at most one dialog: showing a new view first dismisses the current one, so repeated calls
 * never stack dialogs.
 */
package com.app.dialog;

import android.content.Context;
import android.view.View;

import com.app.frame.R;

/**
 * 以给定视图显示、关闭一个简单对话框
 */
public class SimpleDialogShow {
	private SimpleDialog simpleDialog;

	public void showDialog(Context context, View view) {
		dimissDialog();
		simpleDialog = new SimpleDialog(context, R.style.simple_dialog);
		simpleDialog.setContentView(view);
		simpleDialog.show();
	}

	public void dimissDialog() {
		if (simpleDialog != null && simpleDialog.isShowing()) {
			simpleDialog.dismiss();
		}
		// Cleared even when the dialog is not showing, so the next show always builds a new
		// dialog.
		simpleDialog = null;
	}
}
