/*
 * Which entry point started a check; BaseUpdate uses it to choose the result handler.
 */
package com.app.update;

/**
 * 更新的处理方式
 */
public enum UpdateType {
	AUTO_UPDATE,	//检查更新
	CLICK_UPDATE,	//点击更新 
	CHECK_VER_UPDATE; //是否有新版本的检查
}
