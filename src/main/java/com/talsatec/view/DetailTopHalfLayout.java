/*
 * ScrollView that records where each touch starts in onInterceptTouchEvent. During an upward drag,
 * once its content is scrolled to the bottom, onTouchEvent tells the parent it may intercept
 * touches again.
 */
package com.talsatec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DetailTopHalfLayout extends ScrollView {
	float touchDownY = 0;

	public DetailTopHalfLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The start position is the reference used to tell an upward drag from a downward one
			// in onTouchEvent.
			touchDownY = event.getY();
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * 向上滑动到底部时,允许父容器拦截触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// up
			if (touchDownY - event.getY() > 0) {
				// bottom
				if ((getMeasuredHeight() + getScrollY()) >= getChildAt(0).getMeasuredHeight()) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

}
