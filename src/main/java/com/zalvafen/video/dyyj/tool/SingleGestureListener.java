/*
 * Turns touch gestures over the video screen into brightness and volume changes. A vertical scroll
 * that starts in the rightmost tenth of the screen width changes volume. One that starts in the
 * leftmost tenth changes window brightness. Each change is the scrolled distance as a fraction of
 * screen height, added to a base level. A negative brightness or a volume of -1 makes the first
 * change read the current level and show the overlay layout. That value is then kept as the base.
 */
package com.zalvafen.video.dyyj.tool;

import android.app.Activity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalvafen.video.dyyj.R;

import io.vov.vitamio.widget.VideoView;

/**
 * 手势监听
 * 
 */
public class SingleGestureListener implements GestureDetector.OnGestureListener {

	private float mBrightness;
	private Activity ac;
	private ImageView mOperationPercent;
	private ImageView mOperationBg;
	private int mMaxVolume;
	private int mVolume;
	/**
	 * Scrolls are ignored while this equals 2.
	 */
	private int finNum;
	private View mVolumeBrightnessLayout;
	private ScreenBean screenBean;
	private VideoView mVideoView;
	private long mProgress;

	public SingleGestureListener(ScreenBean screenBean, float mBrightness,
			Activity ac, ImageView mOperationPercent, ImageView mOperationBg,
			int mMaxVolume, int mVolume, int finNum,
			View mVolumeBrightnessLayout, VideoView mVideoView, long mProgress) {
		super();
		this.screenBean = screenBean;
		this.mBrightness = mBrightness;
		this.ac = ac;
		this.mOperationPercent = mOperationPercent;
		this.mOperationBg = mOperationBg;
		this.mMaxVolume = mMaxVolume;
		this.mVolume = mVolume;
		this.finNum = finNum;
		this.mVolumeBrightnessLayout = mVolumeBrightnessLayout;
		this.mVideoView = mVideoView;
		this.mProgress = mProgress;
	}

	/**
	 * The shorter constructor leaves the video view null and the progress at zero.
	 */
	public SingleGestureListener(ScreenBean screenBean, float mBrightness,
			Activity ac, ImageView mOperationPercent, ImageView mOperationBg,
			int mMaxVolume, int mVolume, int finNum,
			View mVolumeBrightnessLayout) {
		super();
		this.screenBean = screenBean;
		this.mBrightness = mBrightness;
		this.ac = ac;
		this.mOperationPercent = mOperationPercent;
		this.mOperationBg = mOperationBg;
		this.mMaxVolume = mMaxVolume;
		this.mVolume = mVolume;
		this.finNum = finNum;
		this.mVolumeBrightnessLayout = mVolumeBrightnessLayout;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.i("tag", "点击屏幕===调整音量================2222");
		// A horizontal fling longer than 100 pixels asks changeProgress for a 20% step back when
		// leftward and forward when rightward.
		if (e1.getX() - e2.getX() > 100) {// 手指向左滑动
			changeProgress(-0.2f);
		} else if (e1.getX() - e2.getX() < -100) {// 手指向右滑动
			changeProgress(0.2f);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Skipped when there are no screen dimensions or when finNum is 2.
		if (screenBean != null && 2 != finNum) {
			float oldX = e1.getX();
			float oldY = e1.getY();
			float newY = e2.getY(); // 结束时的y 坐标

			// On a 1080-pixel-wide screen, a scroll starting past x=972 changes volume and one
			// starting before x=108 changes brightness. The middle band does nothing.
			if (oldX > (screenBean.getsWidth() * 9.0 / 10)) {// 右边滑动
				Log.i("tag", "右边滑动");
				// oldY - newY is positive for an upward swipe. Both points run from the gesture's
				// start, so the fraction covers the whole drag: 480 px up on a 1920-pixel-high
				// screen gives 0.25.
				changeVolume((oldY - newY) / screenBean.getsHeight());
			} else {
				if (oldX < (screenBean.getsWidth() / 10.0)) {// 左边
					changeBrightness((oldY - newY + 0.0f) / screenBean.getsHeight());
				}
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * 手机滑动改变亮度的方法
	 */
	public void changeBrightness(float percent) {
		// The base level is read only once. Later calls add the whole-drag fraction from onScroll
		// to this same base instead of stacking changes.
		if (mBrightness < 0) {
			mBrightness = ac.getWindow().getAttributes().screenBrightness;
			// A window brightness of -1 (follow the system) or 0 is replaced by 0.5.
			if (mBrightness <= 0.00f)
				mBrightness = 0.50f;
			if (mBrightness < 0.01f)
				mBrightness = 0.01f;
			mOperationBg.setImageResource(R.drawable.video_brightness_bg);
			mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
		}
		WindowManager.LayoutParams lpa = ac.getWindow().getAttributes();
		lpa.screenBrightness = mBrightness + percent;
		// Clamped to 0.01–1.0, so a base of 0.5 plus 0.7 gives 1.0.
		if (lpa.screenBrightness > 1.0f)
			lpa.screenBrightness = 1.0f;
		else if (lpa.screenBrightness < 0.01f)
			lpa.screenBrightness = 0.01f;
		ac.getWindow().setAttributes(lpa);

		ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
		// The percent bar is the full bar's width times the brightness, e.g. 300 px × 0.4 = 120
		// px.
		lp.width = (int) (ac.findViewById(R.id.operation_full)
				.getLayoutParams().width * lpa.screenBrightness);
		mOperationPercent.setLayoutParams(lp);
	}

	public void changeVolume(float percent) {
		Log.i("tag", "改变声音-==============");
		// -1 marks that no base volume has been read yet.
		if (mVolume == -1) {
			mVolume = LocUtil.getCurVolume(ac);
			if (mVolume < 0)
				mVolume = 0;

			mOperationBg.setImageResource(R.drawable.video_volumn_bg);
			mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
		}

		// With a maximum of 15, a base of 6 and a percent of 0.25, the cast truncates 3.75 to 3,
		// giving 9.
		int index = (int) (percent * mMaxVolume) + mVolume;
		if (index > mMaxVolume)
			index = mMaxVolume;
		else if (index < 0)
			index = 0;

		// 变更声音
		LocUtil.setCurVolume(ac, index);

		// 变更进度条
		ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
		// Multiplying before the integer division keeps precision: 300 × 9 / 15 = 180 px.
		lp.width = ac.findViewById(R.id.operation_full).getLayoutParams().width
				* index / mMaxVolume;
		mOperationPercent.setLayoutParams(lp);
	}
	
	public void changeProgress(float percent){
	}

}
