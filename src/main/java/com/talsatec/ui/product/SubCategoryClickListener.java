/*
 * Records the tapped sub option as the selected category, sets `categoryId` and the service button
 * label, reloads products for the selected city, and closes the popup.
 */
package com.talsatec.ui.product;

import android.view.View;

/**
 * 筛选弹窗子分类菜单点击监听器
 * 
 */
class SubCategoryClickListener implements View.OnClickListener {
	private final int position;
	final SubCategoryAdapter adapter;

	SubCategoryClickListener(SubCategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ProListActivity.selectedCategoryIndex[0] = adapter.parentLevel;
		ProListActivity.selectedCategoryIndex[1] = position;
		// Position 0 stands for the parent category itself and uses its id and name; other
		// positions index the parent's `getList()`, so sub row n must match list entry n.
		if (position == 0) {
			adapter.activity.categoryId = adapter.activity.serviceList.get(
					adapter.parentLevel).getId();
			adapter.activity.serviceButton.setText(adapter.activity.serviceList.get(
					adapter.parentLevel).getName());
		} else {
			String label = adapter.activity.serviceList.get(adapter.parentLevel)
					.getList().get(position).getName();
			// Labels over four characters are shortened: a seven-character name becomes its first
			// four characters plus "...".
			if (label.length() > 4) {
				label = label.substring(0, 4) + "...";
			}
			adapter.activity.categoryId = adapter.activity.serviceList.get(
					adapter.parentLevel).getList().get(position).getId();
			adapter.activity.serviceButton.setText(label);
		}
		String cityId = "100000";
		if (adapter.activity.cityList.size() > 0) {
			cityId = adapter.activity.cityList.get(
					ProListActivity.selectedCityIndex).getCode();
		}
		adapter.activity.loadProducts(cityId, adapter.activity.priceId,
				adapter.activity.categoryId, 10, adapter.activity.currentPage, true);
		// This assumes the popup is still open; it is cleared afterwards so other handlers see
		// none.
		ProListActivity.filterPopup.dismiss();
		ProListActivity.filterPopup = null;
	}
}
