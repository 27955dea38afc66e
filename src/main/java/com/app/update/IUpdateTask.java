package com.app.update;

/**
 * 如果使用系统自带的更新逻辑，执行并返回更新结果
 *
 */
public abstract class IUpdateTask {
	/**
	 * 执行更新逻辑并返回结果
	 * @return
	 */
	public abstract UpdateVerEntity doUpdate();
	
	/**
	 * 网络可用性判断
	 * @return
	 */
	public abstract boolean netWorkCheck();
}
