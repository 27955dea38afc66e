/*
 * Adds pinch zoom, double-tap zoom, dragging while zoomed and tap callbacks to an ImageView by
 * driving its image matrix. Two matrices are combined into the one drawn: baseMatrix fits and
 * centres the drawable in the padded view and is recomputed by update, and suppMatrix holds the
 * user's zoom and pan on top of it. Touch events feed a scale detector and a gesture detector;
 * each gesture edits suppMatrix, then checkAndDisplay centres or clamps the result and sets it on
 * the view.
 */
package com.app.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/** 图片缩放: 双指缩放, 双击放大缩小, 放大后拖动 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

	/**
	 * Scales are relative to the fitted size, since getScale reads only suppMatrix.
	 */
	static final float MIN_SCALE = 1.0f;
	static final float MID_SCALE = 2.0f;
	static final float MAX_SCALE = 3.0f;

	private final ImageView imageView;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final float[] matrixValues = new float[9];
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private OnPhotoTapListener photoTapListener;
	private OnViewTapListener viewTapListener;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets the detector go on to report scrolls, taps and
				// double taps.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				onTap(e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Toggles: below 2x it zooms to 2x about the tapped point, otherwise it returns to
				// the fit.
				if (getScale() < MID_SCALE) {
					zoomTo(MID_SCALE, e.getX(), e.getY());
				} else {
					clearZoom();
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (getScale() > MIN_SCALE) {
					// Scroll distances are the previous position minus the current one, hence the
					// negation.
					suppMatrix.postTranslate(-dx, -dy);
					checkAndDisplay();
				}
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float target = getScale() * factor;
				// The factor is clamped so the result lands exactly on the limit; e.g. at scale
				// 2.5 a factor of 1.4 would reach 3.5, so the factor becomes 3 / 2.5 = 1.2.
				if (target > MAX_SCALE) {
					factor = MAX_SCALE / getScale();
				} else if (target < MIN_SCALE) {
					factor = MIN_SCALE / getScale();
				}
				suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				checkAndDisplay();
				return true;
			}
		});
	}

	/** 点在图片内回调photoTapListener, 否则回调viewTapListener */
	private void onTap(float x, float y) {
		RectF rect = getDisplayRect();
		if (photoTapListener != null && rect != null && rect.contains(x, y)) {
			// Given as fractions of the displayed image, so a tap at the image's centre gives 0.5,
			// 0.5 at any zoom.
			photoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
			return;
		}
		if (viewTapListener != null) {
			viewTapListener.onViewTap(imageView, x, y);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Without a drawable the touch is not consumed and the view's default handling applies.
		if (imageView.getDrawable() == null) {
			return false;
		}
		ViewParent parent = imageView.getParent();
		// Decided once per gesture on down: while zoomed the parent may not take over the drag; at
		// fitted scale it may.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && parent != null) {
			// 放大时不让父控件拦截
			parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
		}
		scaleDetector.onTouchEvent(ev);
		gestureDetector.onTouchEvent(ev);
		return true;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
			update();
		}
	}

	/** 图片或控件大小变化时重新适配 */
	public void update() {
		Drawable d = imageView.getDrawable();
		int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		baseMatrix.reset();
		// With no drawable, a view not yet sized or a drawable without an intrinsic size,
		// baseMatrix stays identity.
		if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			// CENTER keeps the aspect ratio; e.g. a 200x100 image in a 400x400 area is scaled by 2
			// to 400x200 and moved 100 down.
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		clearZoom();
	}

	public float getScale() {
		suppMatrix.getValues(matrixValues);
		// The x scale entry equals the zoom because suppMatrix only gets uniform scales and
		// translations.
		return matrixValues[Matrix.MSCALE_X];
	}

	public void zoomTo(float scale, float focalX, float focalY) {
		float factor = scale / getScale();
		suppMatrix.postScale(factor, factor, focalX, focalY);
		checkAndDisplay();
	}

	public void clearZoom() {
		suppMatrix.reset();
		imageView.setImageMatrix(getDrawMatrix());
	}

	private Matrix getDrawMatrix() {
		drawMatrix.set(baseMatrix);
		// Post-concatenating applies the user transform after the fit, so suppMatrix works in view
		// coordinates such as touch focus points.
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	public RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getDrawMatrix().mapRect(displayRect);
		return displayRect;
	}

	/** 放大后边缘不留空 */
	private void checkAndDisplay() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			int viewWidth = imageView.getWidth();
			int viewHeight = imageView.getHeight();
			float dx = 0, dy = 0;
			// On each axis, an image no larger than the view is centred; a larger one is shifted
			// only when an edge has come inside the view, e.g. a left edge at 30 gives dx -30.
			if (rect.width() <= viewWidth) {
				dx = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < viewWidth) {
				dx = viewWidth - rect.right;
			}
			if (rect.height() <= viewHeight) {
				dy = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < viewHeight) {
				dy = viewHeight - rect.bottom;
			}
			// The correction is stored in suppMatrix, so later gestures continue from the
			// corrected position.
			suppMatrix.postTranslate(dx, dy);
		}
		imageView.setImageMatrix(getDrawMatrix());
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		viewTapListener = listener;
	}

	public interface OnPhotoTapListener {
		/** x, y 为点击处占图片宽高的比例 */
		void onPhotoTap(View view, float x, float y);
	}

	public interface OnViewTapListener {
		/** x, y 为点击处在控件内的像素 */
		void onViewTap(View view, float x, float y);
	}
}
