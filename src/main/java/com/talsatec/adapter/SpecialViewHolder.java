/*
 * Caches the name, description, picture and free-tag views of one product row.
 */
package com.talsatec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SpecialViewHolder {
	TextView name;

	TextView desc;

	ImageView picture;

	ImageView freeTag;
}
