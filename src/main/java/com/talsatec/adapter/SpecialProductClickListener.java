/*
 * Starts SpecialProductActivity for one home product, with the adapter's type as "cityCode", the
 * product id as "recommendId" and the product name as "specitaltitle". The intent replaces the
 * adapter's shared intent field.
 */
package com.talsatec.adapter;

import android.content.Intent;
import android.view.View;

import com.talsatec.model.HomeProduct;
import com.talsatec.ui.product.SpecialProductActivity;

class SpecialProductClickListener implements android.view.View.OnClickListener {

	private final HomeProduct product;
	final HomeListAdapter owner;

	SpecialProductClickListener(HomeListAdapter owner, HomeProduct product) {
		this.owner = owner;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		owner.intent = new Intent(owner.context, SpecialProductActivity.class);
		// String concatenation turns a null type into the text "null".
		owner.intent.putExtra("cityCode", owner.type + "");
		owner.intent.putExtra("recommendId", product.getProductId());
		owner.intent.putExtra("specitaltitle", product.getProductName());
		owner.context.startActivity(owner.intent);
	}
}
