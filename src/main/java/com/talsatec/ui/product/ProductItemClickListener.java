package com.talsatec.ui.product;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.talsatec.model.recommend.ProductItem;

class ProductItemClickListener implements OnItemClickListener {

	final SpecialProductActivity activity;

	ProductItemClickListener(SpecialProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions start at 1 because the list has a header row, so item i is at products[i - 1].
		// A position past the data is the footer and triggers load-more; the header row opens nothing.
		if (position > activity.products.size()) {
			activity.onLoadMore();
		} else if (position > 0) {
			activity.currentProduct = (ProductItem) activity.products.get(position - 1);
			activity.intent = new Intent(activity, ChooseCTMAActivity.class);

			activity.intent.putExtra("productId", activity.currentProduct.getProductId());
			activity.intent.putExtra("productName", activity.currentProduct.getName());

			activity.intent.putExtra("productDesc", activity.currentProduct.getDescription());

			activity.intent.putExtra("webtitle", activity.currentProduct.getName());

			activity.intent.putExtra("weburl", activity.currentProduct.getWebUrl());

			activity.intent.putExtra("HomePageTag", "1");
			// The city code goes out under the "homePageCityList" key that the next screen reads.
			activity.intent.putExtra("homePageCityList", activity.cityCode);
			activity.startActivity(activity.intent);
		}
	}

}
