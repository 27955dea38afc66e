/*
 * Two runnables posted on this view drive the bar: progressRunnable refreshes time and seek
 * position every second and stops once the bar is hidden, while hideRunnable hides it after
 * DEFAULT_TIMEOUT. show() restarts both, hide() cancels the hide timer and notifies showListener,
 * and holding the seek bar suspends the hide timer until release. The VideoView passed in is the
 * only source of play state, position and duration.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.tool.TimeTool;

/**
 * 播放控制条，加在播放区域(container)底部：播放/暂停、当前时间和总时长、清晰度(tvSelect)和全屏按钮。
 * type 1 为直播(livecontroller，时间由页面自己设置)，type 2 为点播(mediacontroller，显示时每秒按VideoView刷新时间和进度)。
 * 页面(context)实现OnFullScreenListener或OnSelectVideoListener即收到全屏、清晰度按钮的点击。
 */
public class MediaController extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	public interface OnFullScreenListener {
		void onFull();
	}

	public interface OnSelectVideoListener {
		void selectVideo();
	}

	/**
	 * Milliseconds the bar stays up after the latest show() before hideRunnable hides it.
	 */
	private static final int DEFAULT_TIMEOUT = 3000;

	private VideoView videoView;
	private ShowMediaController showListener;
	private int type;
	private View playPause;
	private TextView timeCurrent;
	private TextView timeTotal;
	private SeekBar seekBar;
	private TextView tvSelect;

	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	/**
	 * Re-posts itself only while visible, so after hide() the loop ends at its next run and only
	 * show() starts it again.
	 */
	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			if (isShowing()) {
				setProgress();
				postDelayed(this, 1000);
			}
		}
	};

	public MediaController(Context context, boolean fromXml, View container, int type, ShowMediaController showListener,
			boolean showSelect, boolean showFullScreen, VideoView videoView) {
		super(context);
		this.type = type;
		this.showListener = showListener;
		this.videoView = videoView;
		// Any type other than 1 gets the on-demand layout.
		LayoutInflater.from(context).inflate(type == 1 ? R.layout.livecontroller : R.layout.mediacontroller, this);
		playPause = findViewById(R.id.mediacontroller_play_pause);
		timeCurrent = (TextView) findViewById(R.id.mediacontroller_time_current);
		timeTotal = (TextView) findViewById(R.id.mediacontroller_time_total);
		seekBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
		tvSelect = (TextView) findViewById(R.id.tvSelect);
		View btnFullScreen = findViewById(R.id.btnFullScreen);
		playPause.setOnClickListener(this);
		tvSelect.setOnClickListener(this);
		btnFullScreen.setOnClickListener(this);
		tvSelect.setVisibility(showSelect ? View.VISIBLE : View.GONE);
		btnFullScreen.setVisibility(showFullScreen ? View.VISIBLE : View.GONE);
		// The seek bar is optional in the inflated layout; a max of 1000 makes progress count
		// thousandths of the duration.
		if (seekBar != null) {
			seekBar.setMax(1000);
			seekBar.setOnSeekBarChangeListener(this);
		}
		// The icon first reflects the current play state; the next statement casts container, so
		// it must be a ViewGroup, and attaches the bar full width, content height, at the bottom.
		updatePausePlay();
		((ViewGroup) container).addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// The bar starts visible with no hide timer, so this starts the first per-second refresh
		// and the bar stays up until show() arms the timeout or hide() is called.
		post(progressRunnable);
	}

	public boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	/**
	 * 显示控制条，3秒后自动隐藏
	 */
	public void show() {
		setVisibility(View.VISIBLE);
		updatePausePlay();
		if (showListener != null) {
			showListener.isShown(true);
		}
		// Removing before posting keeps a single refresh loop; without it every show() would add
		// another loop ticking each second.
		removeCallbacks(progressRunnable);
		post(progressRunnable);
		// The timeout counts from the latest show(): a tap at 2.5 s keeps the bar up until 5.5 s.
		removeCallbacks(hideRunnable);
		postDelayed(hideRunnable, DEFAULT_TIMEOUT);
	}

	public void hide() {
		// Cancelling the pending timeout keeps it from firing later and reporting isShown(false) a
		// second time.
		removeCallbacks(hideRunnable);
		setVisibility(View.GONE);
		if (showListener != null) {
			showListener.isShown(false);
		}
	}

	/**
	 * 设置清晰度按钮上的文字
	 */
	public void setSelect(String text) {
		tvSelect.setText(text);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.mediacontroller_play_pause) {
			// Toggles playback, then show() redraws the icon from the new state and restarts the
			// hide timer.
			if (videoView.isPlaying()) {
				videoView.pause();
			} else {
				videoView.start();
			}
			show();
		} else if (id == R.id.btnFullScreen) {
			// These clicks reach the page only when the constructor's Context implements the
			// listener; otherwise the click does nothing.
			if (getContext() instanceof OnFullScreenListener) {
				((OnFullScreenListener) getContext()).onFull();
			}
		} else if (id == R.id.tvSelect) {
			if (getContext() instanceof OnSelectVideoListener) {
				((OnSelectVideoListener) getContext()).selectVideo();
			}
		}
	}

	private void updatePausePlay() {
		playPause.setBackgroundResource(videoView.isPlaying() ? R.drawable.mediacontroller_pause
				: R.drawable.mediacontroller_play);
	}

	/**
	 * 点播时按播放位置刷新时间和进度；直播的时间由页面设置
	 */
	private void setProgress() {
		if (type == 1) {
			return;
		}
		long position = videoView.getCurrentPosition();
		long duration = videoView.getDuration();
		// A duration of 0 or less leaves the bar alone, avoiding a division by zero; 1000L keeps
		// the product in long arithmetic, e.g. position 30000 and duration 120000 give progress
		// 250.
		if (duration > 0) {
			seekBar.setProgress((int) (1000L * position / duration));
		}
		// TimeTool.getTime receives whole seconds, so 65432 ms becomes 65.
		timeCurrent.setText(TimeTool.getTime(position / 1000));
		timeTotal.setText(TimeTool.getTime(duration / 1000));
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// setProgress also triggers this callback with fromUser false; only a drag by the user may
		// seek, or every refresh would seek again.
		if (fromUser) {
			// With duration 120000 ms, progress 250 seeks to 30000 ms, and setProgress redraws the
			// time at once instead of waiting up to a second.
			videoView.seekTo(videoView.getDuration() * progress / 1000);
			setProgress();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		// While the thumb is held the bar must not hide; the show() on release arms the timer
		// again and restarts the refresh loop.
		removeCallbacks(hideRunnable);
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		show();
	}
}
