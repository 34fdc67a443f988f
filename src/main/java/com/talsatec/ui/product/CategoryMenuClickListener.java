/*
 * Handles taps on first-level popup rows. When the adapter's level isn't 1, it highlights the
 * tapped row, then either opens the row's sub options in the child list or, when there are fewer
 * than two, records the category, updates the service button and `categoryId`, reloads products
 * and closes the popup. At level 1 with `popupType` 0, it records a new city and reloads service
 * categories; any other level-1 tap only closes the popup.
 */
package com.talsatec.ui.product;

import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;

/**
 * 筛选弹窗一级菜单点击监听器
 * 
 */
class CategoryMenuClickListener implements View.OnClickListener {
	private final int position;
	final CategoryMenuAdapter adapter;

	CategoryMenuClickListener(CategoryMenuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {// 为选中项设置背景
		if (adapter.level != 1) {
			for (int i = 0; i < adapter.items.size(); i++) {
				// Child views hold only the visible rows, so item i is the child at i minus the
				// first visible position (null while off screen).
				View view = adapter.activity.rootCategoryList.getChildAt(i
						- adapter.activity.rootCategoryList.getFirstVisiblePosition());
				// The tapped row is on screen, so its view is used without a null check; other
				// rows may be off screen and are checked.
				if (i == position) {
					view.setBackgroundColor(Color.rgb(0xef, 0xef, 0xef));
				} else {
					if (view != null) {
						view.setBackgroundColor(Color.WHITE);
					}
				}
			}
			// Names are looked up by `serviceList` position, so this assumes the rows follow
			// `serviceList` order.
			if (adapter.activity.serviceList.get(position) != null) {
				String option = adapter.activity.serviceList.get(position)
						.getName();
				ArrayList child = (ArrayList) adapter.activity.filterMap
						.get(option);
				// With more than one sub option, the popup stays open for a second-level choice
				// and no selection is recorded yet.
				if (child != null && child.size() > 1) {
					SubCategoryAdapter menuAdapter = new SubCategoryAdapter(
							adapter.activity, adapter.activity, child, position);
					adapter.activity.childCategoryList.setAdapter(menuAdapter);
					menuAdapter.notifyDataSetChanged();
				} else {
					// Sub index 0 marks the category itself as chosen, matching how
					// `SubCategoryClickListener` treats position 0.
					ProListActivity.selectedCategoryIndex[0] = position;
					ProListActivity.selectedCategoryIndex[1] = 0;
					adapter.activity.serviceButton
							.setText(adapter.activity.serviceList.get(position)
									.getName());
					adapter.activity.categoryId = adapter.activity.serviceList
							.get(position).getId();
					// This fixed code is used when no cities have loaded; otherwise the selected
					// city's code replaces it.
					String cityId = "100000";
					if (adapter.activity.cityList.size() > 0) {
						cityId = adapter.activity.cityList
								.get(ProListActivity.selectedCityIndex).getCode();
					}
					adapter.activity.loadProducts(cityId, adapter.activity.priceId,
							adapter.activity.categoryId, 10,
							adapter.activity.currentPage, true);
					// The popup is set to null after dismissing so other handlers, such as
					// `ProListCheckListener`, see that none is open.
					ProListActivity.filterPopup.dismiss();
					ProListActivity.filterPopup = null;
				}
			}
		} else {
			if (ProListActivity.popupType == 0) {
				// Tapping the city already chosen returns early, so the popup stays open and
				// nothing reloads.
				if (ProListActivity.selectedCityIndex == position) {
					return;
				} else {
					ProListActivity.selectedCityIndex = position;
					adapter.activity.cityButton.setText(adapter.activity.cityList
							.get(position).getName());
					adapter.activity.loadServiceCategories(adapter.activity.cityList
							.get(position).getCode(), false);
				}
			}
			// Types other than 0 record nothing here and just close the popup.
			ProListActivity.filterPopup.dismiss();
			ProListActivity.filterPopup = null;
		}
	}
}
