/*
 * A callback interface whose one method receives a boolean shown flag.
 */
package io.vov.vitamio.widget;

public interface ShowMediaController {
	public void isShown(boolean isShown);
}
