/*
 * Brackets a click-started check: start shows progress, stop hides it.
 */
package com.app.update;

public interface IClickUpdateListener {
	public void startUpdate();
	
	public void stopUpdate();
}
