/*
 * Groups the layouts, texts, images and dividers of one row with the HomeListAdapter passed to the
 * constructor; the view fields stay null until assigned.
 */
package com.talsatec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class HomeViewHolder {
	LinearLayout contentLayout, footerLayout;
	LinearLayout titleLayout;
	TextView titleRight, titleLeft;
	TextView productName, productInfo;
	ImageView freeTag, productImage;
	View thinDivider, fatDivider;
	final HomeListAdapter owner;

	HomeViewHolder(HomeListAdapter owner) {
		this.owner = owner;
	}
}
