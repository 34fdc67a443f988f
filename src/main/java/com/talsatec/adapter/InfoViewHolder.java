/*
 * Caches the five child views of one info row, kept as the row's tag, together with its owning
 * InfoListAdapter.
 */
package com.talsatec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class InfoViewHolder {
	public ImageView image;
	public TextView title;
	public TextView content;
	public TextView source;
	public TextView time;
	final InfoListAdapter owner;

	public InfoViewHolder(InfoListAdapter owner) {
		this.owner = owner;
	}
}
