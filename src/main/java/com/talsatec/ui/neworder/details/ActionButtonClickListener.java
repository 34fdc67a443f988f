/*
 * Click handler that cancels the order shown by the ObligationDetailsActivity it is built with.
 */
package com.talsatec.ui.neworder.details;

import android.view.View;

/**
 * 
 * 取消订单按钮监听器
 * 
 * 
 */
class ActionButtonClickListener implements View.OnClickListener {
	
	final ObligationDetailsActivity activity;

	ActionButtonClickListener(ObligationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The orderId is read at click time, not when the listener is built.
		activity.cancelOrder(activity.orderId);
	}
}
