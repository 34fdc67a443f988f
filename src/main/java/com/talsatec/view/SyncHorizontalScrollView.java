package com.talsatec.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Horizontal tab strip that shows the left arrow while it can scroll left and the right arrow
 * while it can scroll right. Both arrows are hidden when the strip fits on the screen.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	private View navLayout;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private Activity activity;
	private int screenWidth;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(RelativeLayout navLayout, ImageView leftArrow, ImageView rightArrow,
			Activity activity, int screenWidth) {
		this.navLayout = navLayout;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
		this.activity = activity;
		this.screenWidth = screenWidth;
		showArrows();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		showArrows();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		showArrows();
	}

	private void showArrows() {
		if (activity == null || activity.isFinishing() || navLayout == null) {
			return;
		}
		int navWidth = navLayout.getWidth();
		if (navWidth <= screenWidth) {
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
			return;
		}
		leftArrow.setVisibility(getScrollX() > 0 ? View.VISIBLE : View.GONE);
		rightArrow.setVisibility(getScrollX() + screenWidth < navWidth ? View.VISIBLE : View.GONE);
	}
}
