package com.talsatec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one answer row.
 */
class AnswerViewHolder {
	/**
	 * One holder per inflated row, kept as the row's tag. Its fields are set once, right after
	 * inflation.
	 */
	ImageView avatar;
	TextView name;
	TextView date;
	TextView content;
}
