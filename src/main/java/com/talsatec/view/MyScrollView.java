/*
 * ScrollView that shows bottomView once the vertical scroll reaches topView's height and hides it
 * again above that. Nothing happens until setWatchedViews has supplied both views.
 */
package com.talsatec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	View topView;
	View bottomView;
	OnBorderListener borderListener;
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setWatchedViews(View topView,View bottomView){
		this.topView = topView;
		this.bottomView = bottomView;
	}
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (topView != null && bottomView != null)
			if (t >= topView.getHeight()) {
				bottomView.setVisibility(VISIBLE);
			} else {
				bottomView.setVisibility(GONE);
			}
	}
	
	public void setOnBorderListener(OnBorderListener onBorderListener){
		this.borderListener = onBorderListener;
	}
}
