package com.talsatec.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that runs every scroll for a fixed duration. Set as a ViewPager's scroller (field
 * mScroller) to change the speed of page changes.
 */
public class ViewPagerScroller extends Scroller {

	/**
	 * Duration in milliseconds for every scroll, whatever duration the caller passes.
	 */
	private int scrollDuration = 250;

	public ViewPagerScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setScrollDuration(int duration) {
		this.scrollDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The caller's duration is dropped, so ViewPager's own timing never overrides
		// scrollDuration.
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}
}
