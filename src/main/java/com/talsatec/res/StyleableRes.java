package com.talsatec.res;

import com.talsatec.activity.R;

/**
 * Styleable attribute arrays read by index. obtainStyledAttributes needs each array in ascending
 * id order; aapt gives the ids in the order of res/values/attrs.xml, which is this order.
 */
public class StyleableRes {

	public static final int[] CircleFlowIndicator = { R.attr.activeColor,
			R.attr.inactiveColor, R.attr.radius, R.attr.fadeOut,
			R.attr.fadeMode, R.attr.inactiveType, R.attr.activeType,
			R.attr.spacing, R.attr.strokeWidth };
}
