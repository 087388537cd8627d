/*
 * Clips the image to a rounded rectangle that covers the whole view, then lets ImageView paint
 * inside that clip; the clip path is rebuilt on every draw so it follows the current size.
 */
package com.renvetia.customgui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn with round corners (a corner radius of a fifth of its shorter side).
 */
public class RoundedImageView extends ImageView {

	private final Path mClipPath = new Path();
	private final RectF mBounds = new RectF();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For a 200x100 view the shorter side is 100, so each corner radius is 20 px.
		float radius = Math.min(getWidth(), getHeight()) / 5f;
		mBounds.set(0, 0, getWidth(), getHeight());
		// Reset clears the previous draw's shape; without it another rounded rectangle would be
		// added to the path on every draw.
		mClipPath.reset();
		mClipPath.addRoundRect(mBounds, radius, radius, Path.Direction.CW);
		// Save and restore limit the clip to this view's own painting, so later drawing on the
		// same canvas is not clipped.
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
