/*
 * Caches the icon, title and description views of one service row, together with the adapter that
 * created the holder.
 */
package com.talsatec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ServiceDetailsViewHolder {
	final ServiceDetailsAdapter owner;

	ImageView icon;
	TextView  name;
	TextView  desc;
	
	ServiceDetailsViewHolder(ServiceDetailsAdapter owner)
	{
		super();
		this.owner = owner;
	}
}
