package com.talsatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Score history rows, one line of text per entry. (The score screen never fills the list.)
 */
public class ScoreAdapter extends BaseListAdapter {

	private LayoutInflater inflater;

	public ScoreAdapter(Context context, ArrayList items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated against the parent but not attached, so the row keeps its layout params and the
		// list adds it itself.
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(String.valueOf(getItem(position)));
		return convertView;
	}
}
