/*
 * Wakes the screen and lifts the keyguard on demand, then undoes both. lockScreen takes a dim wake
 * lock that also turns the screen on and times out after 3000 ms, then disables the keyguard.
 * release frees the lock early and re-enables the keyguard. Each step swallows its own exceptions.
 */
package com.app.common;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

public class AppPowerUtil {
	private PowerManager pm;
	private PowerManager.WakeLock wakeLock;
	private KeyguardManager mKeyguardManager = null;
	private KeyguardManager.KeyguardLock mKeyguardLock = null;
	public AppPowerUtil(Context context) {
		pm= (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
	}
	
	/**
	 * 唤醒屏幕3秒并解除锁屏
	 */
	@SuppressWarnings("deprecation")
	public void lockScreen(){
		try {
			wakeLock=pm.newWakeLock(
					PowerManager.SCREEN_DIM_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP
					, "My Tag");
			// The 3000 ms timeout drops the lock by itself even if release is never called.
			wakeLock.acquire(3000);
			mKeyguardLock = mKeyguardManager.newKeyguardLock("");
			mKeyguardLock.disableKeyguard();
		} catch (Exception e) {
		}
	}
	
	/**
	 * 立刻释放屏幕
	 */
	public void release(){
		try {
			// If lockScreen never ran, wakeLock is null; the catch lets the keyguard step below
			// still run.
			wakeLock.release();
		} catch (Exception e) {
		}
		// 恢复lockScreen解除的锁屏
		try {
			if(mKeyguardLock!=null)mKeyguardLock.reenableKeyguard();
		} catch (Exception e) {
		}
	}

}
