/*
 * An ImageView that turns changes of its pressed state into focus callbacks and turns its clicks
 * into click callbacks for one OnShutterButtonListener. mOldPressed makes sure a focus callback
 * fires only when the pressed state actually changes.
 */
package com.app.media.photo.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 拍照按钮：按下时通知聚焦，点击时通知拍照
 */
public class ShutterButton extends ImageView {

	public interface OnShutterButtonListener {
		/**
		 * 按下(pressed为true)或松开
		 */
		void onShutterButtonFocus(ShutterButton b, boolean pressed);

		void onShutterButtonClick(ShutterButton b);
	}

	private OnShutterButtonListener mListener;
	private boolean mOldPressed;

	public ShutterButton(Context context) {
		super(context);
	}

	public ShutterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnShutterButtonListener(OnShutterButtonListener listener) {
		mListener = listener;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		final boolean pressed = isPressed();
		if (pressed != mOldPressed) {
			if (!pressed) {
				// 触屏时松开先于点击到达；把松开延后，使它在点击之后，拍照能等聚焦结束
				post(new Runnable() {
					public void run() {
						callShutterButtonFocus(pressed);
					}
				});
			} else {
				// A press is reported at once, so focusing can start while the finger is still
				// down.
				callShutterButtonFocus(pressed);
			}
			mOldPressed = pressed;
		}
	}

	private void callShutterButtonFocus(boolean pressed) {
		if (mListener != null) {
			mListener.onShutterButtonFocus(this, pressed);
		}
	}

	@Override
	public boolean performClick() {
		// The click callback comes after the normal click handling and is sent whether or not
		// super found a click listener.
		boolean result = super.performClick();
		if (mListener != null) {
			mListener.onShutterButtonClick(this);
		}
		return result;
	}
}
