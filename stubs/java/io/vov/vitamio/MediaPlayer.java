// Stand-in for Vitamio's MediaPlayer (player core, not served by any registry): the info
// listener and its buffering constants, as VideoView reports them.
package io.vov.vitamio;

public class MediaPlayer {
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}
}
