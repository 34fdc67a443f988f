/*
 * ImageView that paints its drawable clipped to a circle, inside a white ring with a soft shadow.
 * onMeasure fixes the outer size and derives innerWidth and innerHeight by removing the border
 * from both sides. onDraw turns the current drawable into a bitmap on every draw, scales it to the
 * canvas, and uses it as a shader. It then draws the border circle first and the image circle over
 * it. Both circles are centred and sized from innerWidth alone, so the circle follows the width
 * even when the view is taller.
 */
package com.talsatec.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImage extends ImageView {

	/**
	 * Border thickness in pixels; it is subtracted twice from each dimension.
	 */
	private int borderWidth = 4;

	private int innerWidth;
	private int innerHeight;

	private Bitmap bitmap;
	private BitmapShader shader;

	private Paint imagePaint;
	private Paint borderPaint;

	public CircleImage(Context context) {
		super(context);
		initPaints();
	}

	public CircleImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();

	}

	public CircleImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int measuredWidth = measureWidth(widthMeasureSpec);
		int measuredHeight = measureHeight(heightMeasureSpec, widthMeasureSpec);

		// borderWidth << 1 is twice the border, so a 100-pixel view with the default border has an
		// inner width of 92.
		innerWidth = measuredWidth - (borderWidth << 1);
		innerHeight = measuredHeight - (borderWidth << 1);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Without an exact size the view wraps its image and border, within the parent's limit.
			Drawable drawable = getDrawable();
			// A negative intrinsic size, as reported by colour drawables, is treated as 0.
			result = (drawable == null ? 0 : Math.max(drawable.getIntrinsicWidth(), 0)) + (borderWidth << 1);
			if (specMode == MeasureSpec.AT_MOST)
				result = Math.min(result, specSize);
		}
		return result;
	}

	private int measureHeight(int measureSpec, int widthMeasureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			Drawable drawable = getDrawable();
			result = (drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 0)) + (borderWidth << 1);
			if (specMode == MeasureSpec.AT_MOST)
				result = Math.min(result, specSize);
		}
		// The 2 extra pixels are added in every mode, after the AT_MOST clamp.
		result += 2;
		return result;
	}

	private void initPaints() {
		imagePaint = new Paint();
		imagePaint.setAntiAlias(true);

		borderPaint = new Paint();
		// Called after borderPaint exists, so the null check in setBorderColor lets the colour
		// through.
		setBorderColor(Color.parseColor("#FFFFFF"));
		borderPaint.setAntiAlias(true);
		// Shadow layers on shapes are only drawn with software rendering on hardware-accelerated
		// Android versions before API 28, so the view uses a software layer.
		setLayerType(LAYER_TYPE_SOFTWARE, borderPaint);
		borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.WHITE);

	}

	private void loadBitmap() {
		Drawable drawable = this.getDrawable();
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else if (drawable != null && getWidth() > 0 && getHeight() > 0) {
			// Other drawables (vector, color, shape) are drawn into a bitmap of the view's size.
			bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			// The drawable's own bounds are saved and restored around the temporary draw, so its
			// normal layout is not disturbed.
			Rect bounds = drawable.copyBounds();
			drawable.setBounds(0, 0, getWidth(), getHeight());
			drawable.draw(new Canvas(bitmap));
			drawable.setBounds(bounds);
		} else {
			// With no usable drawable, or before the view has a size, onDraw draws nothing.
			bitmap = null;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {

		loadBitmap();

		if (bitmap != null) {
			// Stretched to the full canvas without filtering, so a non-square source is distorted
			// rather than cropped.
			Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap,
					canvas.getWidth(), canvas.getHeight(), false);
			shader = new BitmapShader(scaleBitmap, Shader.TileMode.CLAMP,
					Shader.TileMode.CLAMP);
			imagePaint.setShader(shader);
			// For a 100-pixel-wide view with border 4 this is 46: the border circle then has
			// radius 46 and the image radius 42, leaving a 4-pixel ring.
			int circleCenter = innerWidth / 2;
			canvas.drawCircle(borderWidth + circleCenter, borderWidth
					+ circleCenter, borderWidth + circleCenter - 4.0f,
					borderPaint);
			canvas.drawCircle(borderWidth + circleCenter, borderWidth
					+ circleCenter, circleCenter - 4.0f, imagePaint);
		}
	}

	public void setBorderColor(int borderColor) {
		if (borderPaint != null)
			borderPaint.setColor(borderColor);
		invalidate();
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		// A relayout is needed because the inner sizes are only recomputed in onMeasure.
		requestLayout();
		invalidate();
	}

}
