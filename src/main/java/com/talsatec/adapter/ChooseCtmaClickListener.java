/*
 * Starts ChooseCTMAActivity for one home product. It passes the whole serialized HomeProduct under
 * the key "productId", the adapter's type as "homePageCityList" and "HomePageTag" set to "0". The
 * intent is stored in the adapter's shared intent field, replacing whatever that field held.
 */
package com.talsatec.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talsatec.model.HomeProduct;
import com.talsatec.ui.product.ChooseCTMAActivity;

class ChooseCtmaClickListener implements android.view.View.OnClickListener {

	private final HomeProduct product;
	final HomeListAdapter owner;

	ChooseCtmaClickListener(HomeListAdapter owner, HomeProduct product) {
		this.owner = owner;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		owner.intent = new Intent(owner.context, ChooseCTMAActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("productId", product);
		bundle.putString("homePageCityList", owner.type);
		owner.intent.putExtras(bundle);
		owner.intent.putExtra("HomePageTag", "0");
		owner.context.startActivity(owner.intent);
	}
}
