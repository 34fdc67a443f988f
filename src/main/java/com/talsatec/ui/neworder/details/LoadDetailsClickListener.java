/*
 * Click handler that calls loadOrder on its ObligationDetailsActivity with the current orderId and
 * the value 1.
 */
package com.talsatec.ui.neworder.details;

import android.view.View;

/**
 * 
 * 加载订单详情按钮监听器
 * 
 * 
 */
class LoadDetailsClickListener implements View.OnClickListener {
	
	final ObligationDetailsActivity activity;

	LoadDetailsClickListener(ObligationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.loadOrder(activity.orderId, 1);
	}
}
