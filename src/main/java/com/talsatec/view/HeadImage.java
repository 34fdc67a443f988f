package com.talsatec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: draws its drawable, of any kind, clipped to the largest circle that fits.
 */
public class HeadImage extends ImageView {

	private final Path clipPath = new Path();

	public HeadImage(Context context) {
		super(context);
	}

	public HeadImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeadImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		clipPath.reset();
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
