/*
 * Draws the image clipped to a rounded rectangle or, when oval is set, to the ellipse filling the
 * view, then strokes an optional border along the same shape. The constructor reads radius, border
 * width, border colour and the oval flag from styled attributes once. onDraw rebuilds the clip
 * path from the current size on every draw, so a resize needs no extra call.
 */
package com.app.view.imageview.angle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.app.frame.R;

/**
 * 圆角（或椭圆）图片，可带边框
 */
public class RoundedImageView extends ImageView {

	private final Path clipPath = new Path();
	private final RectF rect = new RectF();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float cornerRadius;
	private int borderWidth;
	private boolean oval;

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
		// Sizes are read as whole pixels; a radius of 0 with oval off gives square corners.
		cornerRadius = a.getDimensionPixelSize(R.styleable.RoundedImageView_corner_radius, 0);
		borderWidth = a.getDimensionPixelSize(R.styleable.RoundedImageView_bwidth, 0);
		borderPaint.setColor(a.getColor(R.styleable.RoundedImageView_bcolor, 0xFF000000));
		oval = a.getBoolean(R.styleable.RoundedImageView_oval, false);
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		if (oval) {
			clipPath.addOval(rect, Path.Direction.CW);
		} else {
			clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		}
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
		if (borderWidth > 0) {
			// A stroke is centred on its path, so insetting by half the width keeps the whole
			// border inside the view; e.g. a 4px border on a 100x100 view is drawn on the rect
			// 2..98.
			rect.inset(borderWidth / 2f, borderWidth / 2f);
			if (oval) {
				canvas.drawOval(rect, borderPaint);
			} else {
				canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
			}
		}
	}
}
