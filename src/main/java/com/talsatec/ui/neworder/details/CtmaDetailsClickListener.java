/*
 * Click handler that opens CtmaDetailsActivity for the advisor of the order on
 * ObligationDetailsActivity, passing its ctmaId.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.view.View;

import com.talsatec.ui.product.CtmaDetailsActivity;

/**
 * 
 * 查看专家详细信息按钮监听器
 * 
 * 
 */
class CtmaDetailsClickListener implements View.OnClickListener {
	
	final ObligationDetailsActivity activity;

	CtmaDetailsClickListener(ObligationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.intent = new Intent(activity, CtmaDetailsActivity.class);
		// orderDetail is assigned by OrderDetailsCallback and ObligationDetailsHandler once the
		// order has loaded.
		activity.intent.putExtra("ctmaId", activity.orderDetail.getCtmaId());
		activity.startActivity(activity.intent);
	}
}
