/*
 * Starts EvaluateActivity for this order through startActivityForResult with request code 10001,
 * so the owning activity receives the outcome under that code. The extras are the order number,
 * product name, price, ctma name and expert image URL, all read from activity.orderDetail, which
 * must be loaded first.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.view.View;

import com.talsatec.ui.orderform.EvaluateActivity;

class AccountPaidEvaluateClickListener implements View.OnClickListener{
    
    final AccountPaidActivity activity;

    AccountPaidEvaluateClickListener(AccountPaidActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.intent = new Intent(activity.context,
				EvaluateActivity.class);
		activity.intent.putExtra("order_id", activity.orderDetail.getOrderNo());
		activity.intent.putExtra("order_name", activity.orderDetail.getProductName());
		activity.intent.putExtra("order_price", activity.orderDetail.getPrice());
		activity.intent.putExtra("ctmaName", activity.orderDetail.getCtmaName());
		activity.intent.putExtra("url", activity.orderDetail.getExpertImg());
		activity.startActivityForResult(activity.intent, 10001);
	}
}
