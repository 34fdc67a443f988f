/*
 * Click handler on the advisor avatar that opens CtmaDetailsActivity with the ctmaId of the
 * OffLineAccountPaidActivity's current orderDetail.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.view.View;

import com.talsatec.ui.product.CtmaDetailsActivity;

/**
 * 
 * 专家头像信息查看专家详情页面
 * 
 * 
 */
class OffLineCtmaClickListener implements View.OnClickListener {
	
	final OffLineAccountPaidActivity activity;

	OffLineCtmaClickListener(OffLineAccountPaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.intent = new Intent(activity, CtmaDetailsActivity.class);
		// orderDetail must be set on the activity before a click, because getCtmaId is called on
		// it directly.
		activity.intent.putExtra("ctmaId", activity.orderDetail.getCtmaId());
		activity.startActivity(activity.intent);
	}
}
