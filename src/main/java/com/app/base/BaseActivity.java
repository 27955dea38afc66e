/*
 * Activity base that adds static helpers for starting and finishing activities, plus toasts, one
 * reused progress dialog and a network check. Back-key presses are routed through onKeyBack, which
 * by default calls finishActivity, so subclasses change back behavior by overriding either method.
 */
package com.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.app.common.AppUtil;
import com.app.dialog.CustomProgressDialog;
import com.app.dialog.ToastView;
import com.app.frame.R;

/**
 * activity基类：跳转、结束、吐司、进度框、网络检查、返回键
 */
public class BaseActivity extends BaseEmptyLayoutActivity {

	/**
	 * Created on the first showProgressDialog and kept for the activity's life;
	 * cancelProgressDialog dismisses it but keeps the instance for reuse.
	 */
	private CustomProgressDialog progressDialog;

	/**
	 * 跳转到指定activity
	 */
	public static void launcher(Context context, Class<?> cls) {
		launcher(context, cls, null);
	}

	/**
	 * 带参数跳转到指定activity
	 */
	public static void launcher(Context context, Class<?> cls, Bundle args) {
		Intent intent = new Intent(context, cls);
		// Null args means the intent carries no extras.
		if (args != null) {
			intent.putExtras(args);
		}
		context.startActivity(intent);
	}

	/**
	 * 跳转到指定activity并等待返回结果
	 */
	public static void launcherResult(int requestCode, Activity activity, Class<?> cls) {
		launcherResult(requestCode, activity, cls, null);
	}

	public static void launcherResult(int requestCode, Activity activity, Class<?> cls, Bundle args) {
		Intent intent = new Intent(activity, cls);
		if (args != null) {
			intent.putExtras(args);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 结束当前activity
	 */
	public void finishActivity() {
		finish();
	}

	/**
	 * 结束指定activity（标题栏返回键调用）
	 */
	public static void finishActivity(Context context) {
		// BaseActivity is checked first so its overridable finishActivity runs; any other Activity
		// just finishes, and a context that is not an activity is ignored.
		if (context instanceof BaseActivity) {
			((BaseActivity) context).finishActivity();
		} else if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/**
	 * 带结果结束activity
	 */
	public static void finishActivityResult(Activity activity, int resultCode, Intent intent) {
		// The result is set before finish so the caller's onActivityResult receives it.
		activity.setResult(resultCode, intent);
		activity.finish();
	}

	public void showToast(String msg) {
		ToastView.showToast(msg, this);
	}

	public void showToast(int resId) {
		ToastView.showToast(resId, this);
	}

	public void showProgressDialog(String msg) {
		if (progressDialog == null) {
			progressDialog = new CustomProgressDialog(this);
		}
		progressDialog.show(msg);
	}

	public void showProgressDialog(int resId) {
		showProgressDialog(getString(resId));
	}

	public void cancelProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dimiss();
		}
	}

	/**
	 * 检查网络，无网络时提示
	 */
	public boolean hasNetworkMsg() {
		// Shows the shared network error string as a toast when offline.
		return AppUtil.isNetworkAvailableMsg(this, R.string.simple_network_error);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is redirected; all other keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return onKeyBack(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回键，默认结束当前activity
	 */
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		finishActivity();
		// True marks the back event as consumed.
		return true;
	}
}
