/*
 * Dialog whose back key can be disabled: while backCancel is false the key is consumed, so back
 * cannot close it.
 */
package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * 简单对话框，可设置返回键是否关闭
 */
public class SimpleDialog extends Dialog {
	private boolean backCancel = true;

	public SimpleDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setBackCancel(boolean backCancel) {
		this.backCancel = backCancel;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !backCancel) {
			return true;
		}
		// Other keys, and back while it is allowed, get the normal handling, where back cancels
		// the dialog.
		return super.onKeyDown(keyCode, event);
	}
}
