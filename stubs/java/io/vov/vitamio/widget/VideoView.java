// Stand-in for Vitamio's widget.VideoView (player core, not served by any registry): a plain
// SurfaceView that decodes nothing. It keeps the path, playing or paused, and the position (which
// runs on the clock while playing); the duration is unknown (0) without a decoder. Opening a path
// reports buffering start and end to the OnInfoListener, and a touch shows or hides the
// MediaController, as the player does.
package io.vov.vitamio.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView {
	private final MediaPlayer player = new MediaPlayer();
	private MediaPlayer.OnInfoListener onInfoListener;
	private MediaController mediaController;
	private String path;
	private boolean playing;
	private long position;
	private long startedAt;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setVideoPath(String path) {
		setVideoPath(path, 0);
	}

	public void setVideoPath(String path, long msec) {
		this.path = path;
		seekTo(msec);
		post(new Runnable() {
			@Override
			public void run() {
				if (onInfoListener != null) {
					onInfoListener.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
					onInfoListener.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
				}
			}
		});
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		onInfoListener = l;
	}

	public void setMediaController(MediaController controller) {
		mediaController = controller;
	}

	/**
	 * This and setVideoLayout do nothing here, whereas Vitamio passes the buffer size to its
	 * player and resizes the surface for the layout.
	 */
	public void setBufferSize(int bufSize) {
	}

	public void setVideoLayout(int layout, float aspectRatio) {
	}

	/**
	 * Playing starts at once, with or without a path. Vitamio's VideoView reports isPlaying as
	 * true only once the media is prepared.
	 */
	public void start() {
		if (!playing) {
			startedAt = SystemClock.uptimeMillis();
			playing = true;
		}
	}

	public void pause() {
		if (playing) {
			position = getCurrentPosition();
			playing = false;
		}
	}

	public boolean isPlaying() {
		return playing;
	}

	public long getCurrentPosition() {
		return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
	}

	public long getDuration() {
		return 0;
	}

	public void seekTo(long msec) {
		position = msec;
		startedAt = SystemClock.uptimeMillis();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && mediaController != null) {
			if (mediaController.isShowing())
				mediaController.hide();
			else
				mediaController.show();
		}
		return super.onTouchEvent(ev);
	}
}
