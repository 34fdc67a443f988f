/*
 * Draws the first-level rows of the filter popup from `items`, a list of names. A row gets a child
 * arrow when the activity's `filterMap` maps its name to more than one sub option. It gets a
 * selected marker when its position matches the static selection index for the current
 * `popupType`. When the selected category row is drawn, it also fills the activity's child list
 * with a `SubCategoryAdapter` for that row. Each row gets a `CategoryMenuClickListener` bound to
 * its position.
 */
package com.talsatec.ui.product;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsatec.activity.R;

import java.util.ArrayList;

/**
 * 筛选弹窗一级菜单适配器
 * 
 */
class CategoryMenuAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Each entry is cast to `String` in `getView`, so every item must be a name that also keys
	 * `filterMap`.
	 */
	ArrayList items;
	/**
	 * `CategoryMenuClickListener` reads this: 1 means a tap only records the choice and closes the
	 * popup, and any other value runs the category drill-down.
	 */
	int level;
	final ProListActivity activity;

	public CategoryMenuAdapter(ProListActivity activity, Context context,
			ArrayList items, int level) {
		super();
		this.activity = activity;
		this.context = context;
		this.items = items;
		this.level = level;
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
					R.layout.activity_prolist_popuo_layout_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		ImageView haschild = (ImageView) convertView.findViewById(R.id.haschild);
		ImageView selected = (ImageView) convertView.findViewById(R.id.selected);

		String categoryName = (String) items.get(position);
		name.setText(categoryName);
		// A name missing from `filterMap` gives null, and such a row behaves as a leaf category.
		ArrayList subs = (ArrayList) activity.filterMap.get(categoryName);
		if (subs != null && subs.size() > 1) {
			haschild.setVisibility(View.VISIBLE);

			// selectedCategoryIndex[0] holds the selected first-level row. Drawing that row refills the
			// child list, so reopening the popup shows its sub options again.
			if (ProListActivity.selectedCategoryIndex[0] == position) {
				convertView.setBackgroundColor(Color.rgb(0xef, 0xef, 0xef));
				// 二级菜单
				String option = activity.serviceList.get(position).getName();
				ArrayList child = (ArrayList) activity.filterMap.get(option);
				if (subs != null) {
					// The position is passed as the child adapter's parent level, which later
					// indexes `serviceList`.
					SubCategoryAdapter adapter = new SubCategoryAdapter(activity,
							activity, child, position);
					activity.childCategoryList.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			}
		}

		// Type 0 checks `selectedCityIndex`, type 1 checks `selectedServiceIndex`, and type 2
		// checks the first-level part of `selectedCategoryIndex`.
		if (ProListActivity.popupType == 0
				&& ProListActivity.selectedCityIndex == position) {
			selected.setVisibility(View.VISIBLE);
		} else if (ProListActivity.popupType == 1
				&& ProListActivity.selectedServiceIndex == position) {
			selected.setVisibility(View.VISIBLE);
		} else if (ProListActivity.popupType == 2
				&& ProListActivity.selectedCategoryIndex[0] == position && subs == null) {
			selected.setVisibility(View.VISIBLE);
		} else if (ProListActivity.popupType == 2
				&& ProListActivity.selectedCategoryIndex[0] == position
				&& subs != null && subs.size() == 1) {
			selected.setVisibility(View.VISIBLE);
		}

		// A fresh listener is attached on every bind, so a recycled view always reports its
		// current position.
		convertView.setOnClickListener(new CategoryMenuClickListener(this,
				position));
		return convertView;
	}
}
