/*
 * Handlers that BaseUpdate picks from the update state and from the mode that started the check.
 */
package com.app.update;

/**
 * 更新的处理方式
 */
public interface IUpdateDoResult {
	public void choiceUpdate(UpdateVerEntity ue);
	public void mustUpdate(UpdateVerEntity ue);
	public void noNewVer(UpdateVerEntity ue);
	public void checkUpdate(boolean isNew);
}
