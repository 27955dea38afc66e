package com.app.media.photo.camera;

import android.os.Build;

/**
 * 按系统版本判断可用的相机接口
 */
public class ApiHelper {
	/**
	 * Camera.AutoFocusMoveCallback 从 API 16 开始提供
	 */
	public static final boolean HAS_AUTO_FOCUS_MOVE_CALLBACK = Build.VERSION.SDK_INT >= 16;
}
