package com.talsatec.adapter;

import android.widget.TextView;

/**
 * Child views of one row of the user's own questions.
 */
class MyAskViewHolder {
	/**
	 * Fixed at construction. The three views are assigned afterwards.
	 */
	final MyAskAdapter owner;

	TextView date;
	TextView content;
	TextView status;

	MyAskViewHolder(MyAskAdapter owner) {
		this.owner = owner;
	}
}
