/*
 * Reloads products when the price check box changes: it closes any open filter popup, sets
 * `priceId` to 1 when checked and 0 otherwise, and reloads with the selected city code, or the
 * fixed default when no cities are loaded, and the current category.
 */
package com.talsatec.ui.product;

import android.widget.CompoundButton;

/**
 * 勾选状态变化时重新加载产品列表
 * 
 */
class ProListCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ProListActivity activity;

	ProListCheckListener(ProListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (ProListActivity.filterPopup != null) {
			ProListActivity.filterPopup.dismiss();
			ProListActivity.filterPopup = null;
		}
		String cityId = "100000";
		if (activity.cityList.size() > 0) {
			cityId = activity.cityList.get(ProListActivity.selectedCityIndex)
					.getCode();
		}
		if (isChecked) {
			activity.priceId = 1;
		} else {
			activity.priceId = 0;
		}
		activity.loadProducts(cityId, activity.priceId, activity.categoryId, 10,
				activity.currentPage, true);
	}
}
