/*
 * Shows a blank alert dialog with a given layout as its content, for use as a waiting indicator.
 */
package com.zalvafen.video.dyyj.tool;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * 等待提示
 * 
 * 
 */
public class LoadingView {
	private Dialog mDialog;

	/**
	 * 载入dialog
	 * 
	 * @param mContext
	 * @param layout
	 * @return
	 */
	public static Dialog showRoundProcessDialog(Context mContext, int layout) {
		Dialog mDialog = new AlertDialog.Builder(mContext).create();
		mDialog.show();
		// Set after show(), because the alert dialog builds its own content when first shown and
		// would replace a layout set earlier.
		mDialog.setContentView(layout);
		return mDialog;
	}

}
