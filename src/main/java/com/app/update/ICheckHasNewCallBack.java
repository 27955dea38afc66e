/*
 * Callback receiving whether a CHECK_VER_UPDATE run found a newer version.
 */
package com.app.update;

public interface ICheckHasNewCallBack {
	public void hasNewVer(boolean isNew);
}
