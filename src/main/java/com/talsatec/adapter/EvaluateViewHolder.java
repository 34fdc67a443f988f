/*
 * Caches the avatar, name, date, rating and text views of one comment row, plus the adapter that
 * created the holder.
 */
package com.talsatec.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

import com.talsatec.view.HeadImage;

public final class EvaluateViewHolder {
	public HeadImage avatar;
	public TextView name;
	
	public TextView date;

	public RatingBar rating;
	
	public TextView desc;
	
	final EvaluateAdapter owner;
	public EvaluateViewHolder(EvaluateAdapter owner) {
		super();
		this.owner = owner;
	}
}
