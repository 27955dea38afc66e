/*
 * The constructor builds the dialog once and registers this object for both buttons, and show(msg)
 * reuses it with new text each time. A confirm click leaves the dialog open, so an
 * IBtnconfirm.confirm implementation must call dimiss itself if the dialog should close.
 */
package com.zalvafen.video.dyyj.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvafen.video.dyyj.R;

/**
 * 确认对话框：显示一条提示，确认时回调 IBtnconfirm，取消时关闭
 */
public class UISimpleDialogView implements View.OnClickListener {

	public interface IBtnconfirm {
		void confirm();

		void cancel();
	}

	private Dialog dialog;
	private TextView tvDialogTitle;
	private IBtnconfirm btnconfirm;

	public UISimpleDialogView(Context context) {
		dialog = new Dialog(context, R.style.simple_dialog);
		dialog.setContentView(R.layout.layout_dialog_view);
		tvDialogTitle = (TextView) dialog.findViewById(R.id.tvDialogTitle);
		dialog.findViewById(R.id.btnDialogCancel).setOnClickListener(this);
		dialog.findViewById(R.id.btnDialogConfirm).setOnClickListener(this);
	}

	public void setBtnconfirm(IBtnconfirm btnconfirm) {
		this.btnconfirm = btnconfirm;
	}

	public void show(String msg) {
		tvDialogTitle.setText(msg);
		dialog.show();
	}

	public void dimiss() {
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnDialogConfirm) {
			// With no listener set, a confirm click does nothing at all.
			if (btnconfirm != null) {
				btnconfirm.confirm();
			}
		} else {
			// Any other wired view, here only the cancel button, closes the dialog first and then
			// reports cancel, so the callback sees it already dismissed.
			dimiss();
			if (btnconfirm != null) {
				btnconfirm.cancel();
			}
		}
	}
}
