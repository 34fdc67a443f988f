/*
 * ViewPager that ignores scrollTo while scrollEnabled is false, which freezes its content offset.
 * Both setters write the same flag.
 */
package com.talsatec.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CSViewPager extends ViewPager{

	private boolean scrollEnabled = true;
	public CSViewPager(Context context) {
		super(context);
	}
	
	public CSViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void scrollTo(int x, int y) {
		// When disabled the offset is left unchanged, so swipes and page changes that move through
		// scrollTo have no visible effect.
		if(scrollEnabled){
			super.scrollTo(x, y);
		}
	}
	
	public void setIsCanScroll(boolean scroll){
		this.scrollEnabled = scroll;
	}

	
	public void setScanScroll(boolean scrollEnabled){
		this.scrollEnabled = scrollEnabled;
	}
}
