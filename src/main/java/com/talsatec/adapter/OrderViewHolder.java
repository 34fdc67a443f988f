package com.talsatec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one order row.
 */
class OrderViewHolder {
	/**
	 * One holder per inflated row, kept as the row's tag. Its fields are set once, right after
	 * inflation.
	 */
	ImageView picture;
	TextView name;
	TextView ctma;
	TextView price;
}
