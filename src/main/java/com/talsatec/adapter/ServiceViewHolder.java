package com.talsatec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one service row of ServiceAdapter.
 */
class ServiceViewHolder {
	/**
	 * One holder per inflated row, kept as the row's tag. Its fields are set once, right after
	 * inflation.
	 */
	ImageView icon;
	TextView name;
	TextView desc;
}
