package com.talsatec.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted to the view with a square crop frame over it. The frame can be dragged
 * within the picture; outside it the picture is dimmed.
 */
public class CropImageView extends ImageView {

	private Bitmap bitmap;
	private boolean resetFrame;
	/** The crop frame in view coordinates; empty until the picture has been laid out. */
	private final RectF frame = new RectF();
	private final Paint dimPaint = new Paint();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX;
	private float lastY;

	public CropImageView(Context context) {
		super(context);
		init();
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setScaleType(ScaleType.FIT_CENTER);
		dimPaint.setColor(0x99000000);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
		framePaint.setColor(0xFFFFFFFF);
	}

	/** Forgets the bitmap and the crop frame. */
	public void reset() {
		bitmap = null;
		frame.setEmpty();
		setImageBitmap(null);
	}

	/**
	 * Sets the bitmap the crop frame lies over; with resetFrame the frame goes back to a centred
	 * square.
	 */
	public void setBitmap(Bitmap bitmap, boolean resetFrame) {
		this.bitmap = bitmap;
		// An empty frame has never been placed, so it is placed on the next draw even without
		// resetFrame.
		this.resetFrame = resetFrame || frame.isEmpty();
		invalidate();
	}

	/** The picture's place in view coordinates. */
	private RectF imageBounds() {
		// The image matrix works inside the padding, so the padding offset is added after mapping.
		RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageMatrix().mapRect(bounds);
		bounds.offset(getPaddingLeft(), getPaddingTop());
		return bounds;
	}

	/** The crop frame in bitmap coordinates. */
	public Rect getCropRect() {
		if (bitmap == null) {
			return new Rect();
		}
		ensureFrame();
		if (frame.isEmpty()) {
			// Not laid out yet: the default frame, a centred square, in bitmap pixels.
			int side = (int) (Math.min(bitmap.getWidth(), bitmap.getHeight()) * 0.8f);
			int left = (bitmap.getWidth() - side) / 2;
			int top = (bitmap.getHeight() - side) / 2;
			return new Rect(left, top, left + side, top + side);
		}
		RectF mapped = new RectF(frame);
		// This is the reverse of imageBounds: remove the padding, then apply the inverse image
		// matrix.
		mapped.offset(-getPaddingLeft(), -getPaddingTop());
		Matrix inverse = new Matrix();
		getImageMatrix().invert(inverse);
		inverse.mapRect(mapped);
		Rect rect = new Rect();
		mapped.round(rect);
		// Drops pixels that rounding pushed past the bitmap edge.
		rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return rect;
	}

	private void ensureFrame() {
		// Before layout the view has no size and imageBounds means nothing, so the frame stays
		// empty until a pass with a width.
		if (!resetFrame || getWidth() == 0) {
			return;
		}
		RectF bounds = imageBounds();
		// The frame is 80% of the shown picture's shorter side, centred. A picture shown at
		// 500x300 gets a 240-pixel square.
		float side = Math.min(bounds.width(), bounds.height()) * 0.8f;
		frame.set(bounds.centerX() - side / 2, bounds.centerY() - side / 2,
				bounds.centerX() + side / 2, bounds.centerY() + side / 2);
		resetFrame = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		ensureFrame();
		// Four bands around the frame: full width above and below, then only the frame's height
		// left and right, so no area is dimmed twice.
		canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
		canvas.drawRect(frame, framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			// Without a bitmap, touches are not consumed.
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			// DOWN must be consumed to receive the MOVE events that follow.
			return true;
		case MotionEvent.ACTION_MOVE:
			ensureFrame();
			RectF bounds = imageBounds();
			float dx = event.getX() - lastX;
			float dy = event.getY() - lastY;
			// Clamps the move to the gaps between frame and picture edges, so the frame never
			// leaves the picture.
			dx = Math.max(bounds.left - frame.left, Math.min(dx, bounds.right - frame.right));
			dy = Math.max(bounds.top - frame.top, Math.min(dy, bounds.bottom - frame.bottom));
			frame.offset(dx, dy);
			lastX = event.getX();
			lastY = event.getY();
			invalidate();
			return true;
		default:
			return true;
		}
	}
}
