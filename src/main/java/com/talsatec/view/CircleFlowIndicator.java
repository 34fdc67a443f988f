/*
 * Page indicator drawn as a row of circles, count of them in the inactive paint, plus one active
 * circle whose position follows the ViewFlow's scroll offset. Style, size and fade settings come
 * from XML attributes in the two-argument constructor. The ViewFlow is expected to call
 * setViewFlow first and then onScrolled on each scroll. onScrolled makes the view visible,
 * converts the horizontal offset into a position within the set of pages and redraws. When
 * fadeMode is above zero, each of those calls starts or restarts a HideTask, and onAnimationEnd
 * hides the view as GONE.
 */
package com.talsatec.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.talsatec.activity.R;

/**
 * This flow indicator draws a simple circle flow indicator view.
 *
 */
public class CircleFlowIndicator extends View implements
		FlowIndicator, Animation.AnimationListener {

	/** Interface to ViewFlow */
	private ViewFlow viewFlow;
	
	private HideTask hideTask;// 隐藏任务
	
	/** Number of items. */
	private int count = 0;

	private float radius = 4;
	/**
	 * Distance between circle centres; the default of three radii leaves one radius of gap between
	 * 4-pixel circles, 12 pixels in all.
	 */
	private float spacing = radius * 2 + radius;
	private float strokeWidth = 0.5f;
	
	/**
	 * Any value above 0 enables the auto-hide task in startHideTask.
	 */
	int fadeMode = 0;

	/** Paint used to draw the unselected circles.  */
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Paint used to draw the selected circle.  */
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** Horizontal scrolling position. */
	private int scrollPosition = 0;

	private int pageWidth = 0;
	
	Animation fadeAnimation;
	/**
	 * Points at this instance, so an animation using it ends by hiding the view in onAnimationEnd.
	 */
	public Animation.AnimationListener animationListener = this;
	private boolean fadeEnabled = false;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CircleFlowIndicator);

		// 属性按 styleable 数组中的下标读取
		int strokeColor = typedArray.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF);
		int fillColor = typedArray.getColor(R.styleable.CircleFlowIndicator_activeColor, Color.WHITE);
		// The value is interpreted by applyPaintStyles, where the fill style 0 means outline and
		// anything else means filled; the default here is 1, so the active circle is filled unless
		// overridden.
		int fillPaintStyle = typedArray.getInt(R.styleable.CircleFlowIndicator_activeType,
				Paint.Style.STROKE.ordinal());
		int strokePaintStyle = typedArray.getInt(R.styleable.CircleFlowIndicator_inactiveType, 0);

		radius = typedArray.getDimension(R.styleable.CircleFlowIndicator_radius, 4);
		// The default spacing is derived from the radius just read, not from the 4-pixel field
		// default.
		spacing = typedArray.getDimension(R.styleable.CircleFlowIndicator_spacing,
				radius * 2 + radius);
		strokeWidth = typedArray.getDimension(R.styleable.CircleFlowIndicator_strokeWidth,
				0.5f);
		fadeMode = typedArray.getInt(R.styleable.CircleFlowIndicator_fadeMode, 0);
		fadeEnabled = typedArray.getBoolean(R.styleable.CircleFlowIndicator_fadeOut, false);

		applyPaintStyles(fillColor, strokeColor, fillPaintStyle, strokePaintStyle);
	}

	public CircleFlowIndicator(Context context) {
		super(context);

		applyPaintStyles(Color.WHITE, 0xFF000000 | Color.WHITE,
				Paint.Style.STROKE.ordinal(), 0);
	}

	/*
	 * 确定view的width和height属性值
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = measureWidth(widthMeasureSpec);
		int measuredHeight = measureHeight(heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int sizeMode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		if (sizeMode == MeasureSpec.EXACTLY) {
			result = size;
		} else {
			// Width is the gaps between circles, plus horizontal padding, plus every diameter,
			// plus one pixel; with radius 4, spacing 12, count 3 and no padding this gives 4*2 +
			// 24 + 1 = 33, covering the last circle's right edge at 32.
			result = (int) ((spacing - radius * 2) * (count - 1)
					+ (getPaddingLeft() + getPaddingRight() + count * 2 * radius) + 1.0f);
			if (sizeMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, size);
			}
		}
		return result;
	}

	/**
	 * Determines the height of this view
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @return The height of the view, honoring constraints from measureSpec
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int sizeMode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		if (sizeMode == MeasureSpec.EXACTLY) {
			result = size;
		} else {
			// Height is one diameter plus vertical padding plus one pixel, so radius 4 with no
			// padding gives 9.
			result = (int) (radius * 2 + getPaddingTop() + getPaddingBottom()
					+ 1.0f);
			if (sizeMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, size);
			}
		}
		return result;
	}

	private void startHideTask() {
		if (this.fadeMode > 0) {
			// A running task is restarted rather than replaced, so only one task counts down at a
			// time.
			if ((this.hideTask != null) && (this.hideTask.running)) {
				this.hideTask.restart();
			} else {
				this.hideTask = new HideTask(this);
				this.hideTask.execute(new Void[0]);
			}
		}
	}

	/**
	 * Set stroke and fill paint styles ...
	 * 
	 * @param fillColor
	 * @param strokeColor
	 * @param fillPaintStyle
	 * @param strokePaintStyle
	 */
	private void applyPaintStyles(int fillColor, int strokeColor,
			int fillPaintStyle, int strokePaintStyle) {
		// Inactive circles are filled only for style 1; every other value draws them as outlines.
		switch (strokePaintStyle) {
		case 1:
			strokePaint.setStyle(Paint.Style.FILL);
			break;

		default:
			strokePaint.setStyle(Paint.Style.STROKE);
			break;
		}
		strokePaint.setColor(strokeColor);

		switch (fillPaintStyle) {
		case 0:
			fillPaint.setStyle(Paint.Style.STROKE);
			break;

		default:
			fillPaint.setStyle(Paint.Style.FILL);
			break;
		}

		fillPaint.setColor(fillColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int dleft = getPaddingLeft();
		// 画没有选中状态的
		for (int iLoop = 0; iLoop < count; iLoop++) {
				// Circle i is centred at paddingLeft + radius + i * spacing, vertically at
				// paddingTop + radius.
				canvas.drawCircle(dleft + radius + iLoop * spacing,
						getPaddingTop() + radius, radius, strokePaint);
		}

		float cx = 0;
		// Converts the pixel offset into indicator pixels; with page width 480, scroll 720 and
		// spacing 12 the active circle moves 18 pixels, halfway between the second and third
		// circles. With width 0 it stays on the first circle.
		if (pageWidth != 0)
			cx = (scrollPosition * spacing) / pageWidth;
		// 当前选中状态的
		canvas.drawCircle( cx + (dleft + radius), getPaddingTop() + radius,
				radius, fillPaint);

	}

	@Override
	public void onSwitched(View view, int position) {

	}

	@Override
	public void setViewFlow(ViewFlow view) {
		
		// Runs before viewFlow is assigned, so an attached indicator appears and starts its fade
		// countdown straight away.
		startHideTask();
		
		this.viewFlow = view;
		// The width may still be 0 if the flow has not been laid out yet; onScrolled reads it
		// again on every scroll.
		pageWidth = viewFlow.getWidth();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		setVisibility( View.VISIBLE);
		
		startHideTask();

		pageWidth = viewFlow.getWidth();
		// The offset is wrapped to the total width of all pages; 3 pages of 480 pixels and h =
		// 1680 give 240. If that total is 0, the raw offset is used.
		if (viewFlow.getViewsCount() * pageWidth != 0) {
			scrollPosition = (h % (viewFlow.getViewsCount() * pageWidth));
		} else {
			scrollPosition = h;
		}
		invalidate();
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
		// A relayout is requested because the measured width depends on count.
		requestLayout();
	}
	
	/**
	 * Set the fill color
	 */
	public void setFillColor(int fillColor) {
		fillPaint.setColor(fillColor);
		invalidate();
	}

	/**
	 * Set the stroke color
	 * 
	 * @param strokeColor
	 */
	public void setStrokeColor(int strokeColor) {
		strokePaint.setColor(strokeColor);
		invalidate();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		setVisibility( View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
