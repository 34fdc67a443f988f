package com.talsatec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that pages vertically: vertical drags are handed to the pager as horizontal ones and
 * every page is drawn one page height below the previous one instead of one width to the right.
 * From the first page it only takes an upward drag, and only once topPageView cannot scroll further
 * down; on later pages it leaves the touches to the page.
 */
public class VerticalViewPager extends ViewPager {

	public View topPageView;
	private float downY;

	public VerticalViewPager(Context context) {
		super(context);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Swaps x and y, scaled to the view's size; applied twice it gives back the event. */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		if (width > 0 && height > 0) {
			ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
		}
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			if (getCurrentItem() != 0 || ev.getY() >= downY
					|| (topPageView != null && topPageView.canScrollVertically(1))) {
				return false;
			}
		}
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(swapXY(ev));
		swapXY(ev);
		return handled;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		int width = getWidth();
		if (width == 0) {
			return super.drawChild(canvas, child, drawingTime);
		}
		// The pager lays pages out side by side and scrolls horizontally; move each page from its
		// horizontal place to the matching vertical one.
		int offset = child.getLeft() - getScrollX();
		canvas.save();
		canvas.translate(-offset, (float) offset * getHeight() / width);
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		return more;
	}
}
