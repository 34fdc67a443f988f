package com.talsatec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one product row.
 */
class ProductViewHolder {
	/**
	 * One holder per inflated row, kept as the row's tag. Its fields are set once, right after
	 * inflation.
	 */
	ImageView picture;
	TextView name;
	TextView desc;
	TextView price;
	TextView buyNumber;
}
