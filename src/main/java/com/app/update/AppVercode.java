/*
 * Looks up this application's own PackageInfo and returns null if the package manager cannot find
 * it.
 */
package com.app.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 当前应用的版本信息
 */
public class AppVercode {

	/**
	 * 本应用的 PackageInfo，取不到时为 null
	 */
	public static PackageInfo getPackageInfo(Context context) {
		try {
			// Flag 0 asks for no optional data such as activities or signatures.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
