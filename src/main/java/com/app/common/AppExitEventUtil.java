/*
 * Implements press twice to exit. The first call shows the message as a toast, sets the shared
 * static flag and returns false, and a timer clears the flag after 2000 ms. Any call made while
 * the flag is still set returns true.
 */
package com.app.common;

import android.content.Context;

import com.app.dialog.ToastView;

import java.util.Timer;
import java.util.TimerTask;

public class AppExitEventUtil {
	/** 是否退出中的处理，用于双击关闭的事件处理*/
	static boolean isExit = false;
	
	public static boolean exit(Context context,int msgId){
		String msg=context.getString(msgId);
		return exit(context,msg);
	}
	
	public static boolean exit(Context context) {
		String msg="再按一次退出";
		return exit(context, msg);
	}

	public static boolean exit(Context context,String msg) {
		if (!isExit) {
			isExit = true;
			ToastView.showToast(msg, context);
			new Timer().schedule(new TimerTask() {

				@Override
				public void run() {
					isExit = false;
				}

			}, 2 * 1000);
			return false;
		} else {
			isExit= true ;
			return true;
		}
	}
}
