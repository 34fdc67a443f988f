/*
 * Opens `ChooseCTMAActivity` for the tapped product, passing the `Product` under "productId" and
 * the selected city code, or the fixed default, under "homePageCityList".
 */
package com.talsatec.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talsatec.model.Product;

/**
 * 产品项点击监听器
 * 
 */
class ProductItemClickListener2 implements AdapterView.OnItemClickListener {
	final ProListActivity activity;

	ProductItemClickListener2(ProListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int size = activity.productList.size();
		try {
			// List positions are offset by one: position 1 opens `productList.get(0)`. Position 0
			// gives index -1, and that exception, like any other here, is dropped by the empty
			// catch.
			if (size >= position) {
				Intent intent = new Intent(activity, ChooseCTMAActivity.class);
				String cityId = "100000";
				if (activity.cityList.size() > 0) {
					cityId = activity.cityList.get(
							ProListActivity.selectedCityIndex).getCode();
				}
				Product info = activity.productList.get(position - 1);
				Bundle bundle = new Bundle();
				bundle.putSerializable("productId", info);
				bundle.putString("homePageCityList", cityId);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		} catch (Exception e) {
		}
	}
}
