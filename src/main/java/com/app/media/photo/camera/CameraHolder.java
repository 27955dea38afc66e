/*
 * Keeps one process-wide Camera and the id it was opened with. open and release are synchronized
 * on the shared holder, so callers on different threads see a single device. An id of -1 means no
 * camera is open.
 */
package com.app.media.photo.camera;

import android.hardware.Camera;

/**
 * 整个程序共用的一个相机设备
 */
public class CameraHolder {
	private static CameraHolder sHolder;

	private Camera mCameraDevice;
	private int mCameraId = -1;

	public static synchronized CameraHolder instance() {
		if (sHolder == null) {
			sHolder = new CameraHolder();
		}
		return sHolder;
	}

	/**
	 * 打开指定的相机，已打开别的相机时先释放它
	 */
	public synchronized Camera open(int cameraId) throws CameraHardwareException {
		// Asking for the same id while a camera is open reuses that device through reconnect; a
		// different id closes the current one first.
		if (mCameraDevice != null && mCameraId != cameraId) {
			release();
		}
		if (mCameraDevice == null) {
			try {
				mCameraDevice = Camera.open(cameraId);
				mCameraId = cameraId;
			} catch (RuntimeException e) {
				throw new CameraHardwareException(e);
			}
		} else {
			try {
				mCameraDevice.reconnect();
			} catch (Exception e) {
				throw new CameraHardwareException(e);
			}
		}
		return mCameraDevice;
	}

	public synchronized void release() {
		if (mCameraDevice != null) {
			mCameraDevice.release();
			mCameraDevice = null;
			mCameraId = -1;
		}
	}
}
