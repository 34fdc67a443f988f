/*
 * ListView whose onMeasure replaces the height constraint with a very large AT_MOST limit. This
 * makes it report a height tall enough for all of its rows rather than the space its parent
 * offers.
 */
package com.talsatec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CSListView extends ListView {
	public CSListView(Context context) {
		super(context);
	}

	public CSListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CSListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest value that fits in MeasureSpec's 30-bit size
		// field, because the top two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
