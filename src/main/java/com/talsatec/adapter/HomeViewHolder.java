package com.talsatec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class HomeViewHolder {
	LinearLayout layoutSecond, layoutThird;
	LinearLayout layoutFirst;
	TextView titleRight, titleLeft;
	TextView priceLeft, priceRight;
	ImageView imageRight, imageLeft;
	View dividerLeft, dividerRight;
	final HomeListAdapter owner;

	HomeViewHolder(HomeListAdapter owner) {
		this.owner = owner;
	}
}
