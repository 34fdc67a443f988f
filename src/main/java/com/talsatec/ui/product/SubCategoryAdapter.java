/*
 * Draws the sub options of one first-level category, identified by `parentLevel`. A row's marker
 * shows only when `selectedCategoryIndex` holds both that parent and that row's position. Each row
 * gets a `SubCategoryClickListener` that records and applies the choice.
 */
package com.talsatec.ui.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsatec.activity.R;

import java.util.ArrayList;

/**
 * 筛选弹窗子分类菜单适配器
 * 
 */
class SubCategoryAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	/**
	 * This is the first-level row's position, which the click listener uses as an index into
	 * `serviceList`.
	 */
	int parentLevel;
	final ProListActivity activity;

	public SubCategoryAdapter(ProListActivity activity, Context context,
			ArrayList items, int parentLevel) {
		super();
		this.activity = activity;
		this.context = context;
		this.items = items;
		this.parentLevel = parentLevel;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(
					R.layout.activity_prolist_popuo_type_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.name);
		ImageView selected = (ImageView) convertView.findViewById(R.id.selected);
		text.setText((String) items.get(position));
		if (ProListActivity.selectedCategoryIndex[0] == parentLevel
				&& ProListActivity.selectedCategoryIndex[1] == position) {
			selected.setVisibility(View.VISIBLE);
		} else {
			// The marker is hidden explicitly because recycled views may still show it from an
			// earlier row.
			selected.setVisibility(View.GONE);
		}
		// A new listener per bind keeps the position right for recycled views.
		convertView.setOnClickListener(new SubCategoryClickListener(this,
				position));
		return convertView;
	}
}
