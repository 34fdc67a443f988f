/*
 * Caches the city-name view of one row and keeps a reference to the adapter that made it.
 */
package com.talsatec.adapter;

import android.widget.TextView;

public final class CityViewHolder {
	public TextView name;
	final CityAdapter owner;
	public CityViewHolder(CityAdapter owner) {
		super();
		this.owner = owner;
	}
}
