/*
 * Starts the evaluation screen for the activity's current order, copying its number, product name,
 * price, expert name and expert image URL into extras, and asks for a result.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.view.View;

import com.talsatec.ui.orderform.EvaluateActivity;

class OffLineAccountPaidEvaluateListener implements View.OnClickListener {
	final OffLineAccountPaidActivity activity;

	OffLineAccountPaidEvaluateListener(OffLineAccountPaidActivity activity) {
		this.activity = activity;
	};

	@Override
	public void onClick(View v) {
		activity.intent = new Intent(activity.context, EvaluateActivity.class);
		activity.intent.putExtra("order_id", activity.orderDetail.getOrderNo());
		activity.intent.putExtra("order_name", activity.orderDetail.getProductName());
		activity.intent.putExtra("order_price", activity.orderDetail.getPrice());
		activity.intent.putExtra("ctmaName", activity.orderDetail.getCtmaName());
		activity.intent.putExtra("url", activity.orderDetail.getExpertImg());
		// Because it is started for a result, the outcome comes back to the activity with request
		// code 10001.
		activity.startActivityForResult(activity.intent, 10001);
	}
}
