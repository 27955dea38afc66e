/*
 * A full-screen photo layer that grows out of a tapped thumbnail view and shrinks back into it.
 * zoomImageFromThumb stores the clicked view and maps its visible rectangle and the parent's into
 * the parent's coordinates. It widens or heightens the thumbnail rectangle to the parent's aspect
 * ratio and animates this layout's x, y and scale from that rectangle to the parent's full bounds.
 * Tapping the photo calls cancel, which recomputes the thumbnail rectangle through
 * getScaleFinalBounds and animates back, or fades out if that lookup fails, then hides the layer.
 * mCurrentAnimator holds whichever animation is running so the next call can cancel it, and
 * hasShow tells callers whether the layer is meant to be open.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.app.frame.R;
import com.app.view.photoview.PhotoView;
import com.app.view.photoview.PhotoViewAttacher;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class UISmoothImageView extends FrameLayout {

	private PhotoView photoView;
	/**
	 * Length in milliseconds of both the opening and the closing animation.
	 */
	private int mShortAnimationDuration = 300;

	private float startScale;

	private View clickView;
	private Rect startBounds;
	/**
	 * Scale that cancel shrinks back to; set from startScale after each bounds calculation.
	 */
	private float startScaleFinal;
	private Animator mCurrentAnimator;
	private boolean hasShow = false;

	public UISmoothImageView(Context context) {
		super(context, null);
		init();
	}

	public UISmoothImageView(final Context context,
			final AttributeSet attributeSet) {
		super(context, attributeSet);
		init();
	}

	public void zoomImageFromThumb(final View clickView) {
		hasShow = true;
		this.clickView = clickView;
		// The old animator is cancelled before setVisibility below; a cancelled closing animation
		// sets GONE in its listener, which the later VISIBLE then overrides.
		if (this.mCurrentAnimator != null) {
			this.mCurrentAnimator.cancel();
		}
		this.startBounds = new Rect();
		final Rect finalBounds = new Rect();
		final Point globalOffset = new Point();
		// Both rectangles come back in screen coordinates; subtracting the parent's global offset
		// makes them relative to the parent, the space the x and y properties use.
		clickView.getGlobalVisibleRect(this.startBounds);
		((View) this.getParent()).getGlobalVisibleRect(finalBounds,
				globalOffset);
		this.startBounds.offset(-globalOffset.x, -globalOffset.y);
		finalBounds.offset(-globalOffset.x, -globalOffset.y);
		// Widen or heighten the start bounds so they share the final bounds' aspect ratio
		float scale ;
		// Example: parent 1080x1920 (ratio 0.5625), thumbnail 200x200 (ratio 1). The test fails,
		// so scale = 200/1080 ≈ 0.185 and deltaHeight = (0.185*1920 - 200)/2 ≈ 77.8, making the
		// start rectangle about 200x355.
		if ((float) finalBounds.width() / (float) finalBounds.height() > (float) this.startBounds
				.width() / (float) this.startBounds.height()) {
			scale = (float) this.startBounds.height()
					/ (float) finalBounds.height();
			float deltaWidth = (scale * (float) finalBounds.width() - (float) this.startBounds
					.width()) / 2.0F;
			// leftBounds and rightBounds are the same object as startBounds, so these edits change
			// startBounds in place.
			Rect leftBounds = this.startBounds;
			leftBounds.left = ((int) (leftBounds.left - deltaWidth));
			Rect rightBounds = this.startBounds;
			rightBounds.right = ((int) (rightBounds.right + deltaWidth));
		} else{
			scale = (float) this.startBounds.width()
					/ (float) finalBounds.width();
			float deltaHeight = (scale * (float) finalBounds.height() - (float) this.startBounds
					.height()) / 2.0F;
			Rect topBounds = this.startBounds;
			topBounds.top = ((int) (topBounds.top - deltaHeight));
			Rect bottomBounds = this.startBounds;
			bottomBounds.bottom = ((int) (bottomBounds.bottom + deltaHeight));
		}
		this.startScale = scale;
		this.setVisibility(View.VISIBLE);
		try {
			// A top-left pivot makes scaling grow from the animated x/y corner, so that corner
			// lines up with the bounds' left and top.
			setPivotX(0.0F);
			setPivotY(0.0F);
			final AnimatorSet animatorSet = new AnimatorSet();
			ObjectAnimator animatorX = ObjectAnimator.ofFloat(this,
					"x",
					new float[] { this.startBounds.left, finalBounds.left });
			ObjectAnimator animatorY = ObjectAnimator.ofFloat(this,
					"y",
					new float[] { this.startBounds.top, finalBounds.top });
			ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(this,
					"scaleX", new float[] { this.startScale, 1.0F });
			ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(this,
					"scaleY", new float[] { this.startScale, 1.0F });
			animatorSet.play(animatorX)
					.with(animatorY).with(animatorScaleX)
					.with(animatorScaleY);
			animatorSet.setDuration(this.mShortAnimationDuration);
			animatorSet.setInterpolator(new DecelerateInterpolator());
			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(final Animator animation) {
					UISmoothImageView.this.mCurrentAnimator = null;
					// The dim backdrop is applied only when the opening animation completes, not
					// when it is cancelled.
					setBackgroundColor(Color.parseColor("#aa000000"));
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					UISmoothImageView.this.mCurrentAnimator = null;
				}
			});
			animatorSet.start();
			this.mCurrentAnimator = animatorSet;
			this.startScaleFinal = this.startScale;
		} catch (NoSuchMethodError error) {
			setBackgroundColor(Color.parseColor("#aa000000"));
		}
	}

	private void init() {
		photoView = new PhotoView(getContext());
		photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				// Any tap on the photo closes the layer.
				cancel();
			}
		});
		LayoutParams vp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(photoView, vp);
	}

	public void cancel() {
		try {
			hasShow = false;
			if (mCurrentAnimator != null) {
				mCurrentAnimator.cancel();
			}
			photoView.clearZoom();
			setBackgroundColor(getResources().getColor(R.color.transparent));
			// Bounds are recomputed here so the layer returns to where the thumbnail is now, which
			// may differ from where it was when opened.
			boolean scaleResult = getScaleFinalBounds();
			final AnimatorSet animatorSet = new AnimatorSet();
			if (scaleResult) {
				// Single-value animators start from the view's current x, y and scale.
				ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "x",
						startBounds.left);
				ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "y",
						startBounds.top);
				ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(this,
						"scaleX", startScaleFinal);
				ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(this,
						"scaleY", startScaleFinal);
				animatorSet.play(animatorX).with(animatorY).with(animatorScaleX)
						.with(animatorScaleY);
			} else {
				// Fallback when no thumbnail rectangle is available: fade this layout toward 0.1
				// alpha instead of shrinking.
				ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this,
						"alpha", 0.1f);
				animatorSet.play(alphaAnimator);
			}
			animatorSet.setDuration(mShortAnimationDuration);
			animatorSet.setInterpolator(new DecelerateInterpolator());
			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// End and cancel both hide the layer and clear the animator field, so the
					// layer leaves the screen either way.
					clearAnimation();
					setVisibility(View.GONE);
					mCurrentAnimator = null;
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					clearAnimation();
					setVisibility(View.GONE);
					mCurrentAnimator = null;
				}

				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);
				}
			});
			animatorSet.start();
			mCurrentAnimator = animatorSet;
		} catch (NoSuchMethodError error) {
			;
		}
	}

	/**
	 * Repeats the aspect-ratio calculation of zoomImageFromThumb on the stored clickView,
	 * overwriting startBounds, startScale and startScaleFinal. Returns false only when reading the
	 * clicked view's rectangle throws, for example when no view was stored.
	 */
	private boolean getScaleFinalBounds() {
		this.startBounds = new Rect();
		final Rect finalBounds = new Rect();
		final Point globalOffset = new Point();
		boolean returnResult = false;
		try {
			clickView.getGlobalVisibleRect(startBounds);
		} catch (Exception e) {
			return returnResult;
		}
		((View) getParent()).getGlobalVisibleRect(finalBounds, globalOffset);
		startBounds.offset(-globalOffset.x, -globalOffset.y);
		finalBounds.offset(-globalOffset.x, -globalOffset.y);
		if ((float) finalBounds.width() / (float) finalBounds.height() > (float) startBounds
				.width() / (float) startBounds.height()) {
			startScale = (float) startBounds.height()
					/ (float) finalBounds.height();
			float deltaWidth = (startScale * (float) finalBounds.width() - startBounds
					.width()) / 2;
			Rect leftBounds = startBounds;
			// Compound assignment narrows the float sum back to int by truncation.
			leftBounds.left -= deltaWidth;
			Rect rightBounds = startBounds;
			rightBounds.right += deltaWidth;
		} else {
			startScale = (float) startBounds.width()
					/ (float) finalBounds.width();
			float deltaHeight = (startScale * (float) finalBounds.height() - (float) startBounds
					.height()) / 2;
			Rect topBounds = startBounds;
			topBounds.top -= deltaHeight;
			Rect bottomBounds = startBounds;
			bottomBounds.bottom += deltaHeight;
		}
		startScaleFinal = startScale;
		returnResult = true;
		return returnResult;
	}

	public PhotoView getPhotoView() {
		return photoView;
	}

	/**
	 * Set true on opening and false as soon as cancel starts, before the closing animation runs.
	 */
	public boolean isHasShow() {
		return hasShow;
	}

}
