/*
 * Acts on the in-service screen's pay button according to activity.status, which
 * OrderServiceHandler sets. Status 1 opens OrderPayActivity flagged as an offline order. Status 2
 * reloads the order detail when the network is available and otherwise shows a toast. Any other
 * status does nothing.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.view.View;

import com.talsatec.ui.orderform.OrderPayActivity;
import com.talsatec.util.NetworkUtils;

class OrderPayClickListener implements View.OnClickListener {
    
    final OrderInServiceActivity activity;

    OrderPayClickListener(OrderInServiceActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		switch (activity.status){
		case 1:
			activity.intent = new Intent(activity, OrderPayActivity.class);
			activity.intent.putExtra("order_id", activity.orderDetail.getOrderNo());
			activity.intent.putExtra("order_name", activity.orderDetail.getProductName());
			// The amount is price minus balance as float text; for example, price 1000 and balance
			// 300 give "700.0". Both fields must already have been set by OrderServiceHandler.
			activity.intent.putExtra("order_price", String.valueOf(activity.price.floatValue() - activity.balance.floatValue()));
			activity.intent.putExtra("order_type", activity.orderDetail.getPayType());
			activity.intent.putExtra("from", "order_offline");
			activity.intent.putExtra("order_offline", true);
			activity.startActivity(activity.intent);
			break;

		case 2:
			if (NetworkUtils.isNetworkAvailable(activity.context)) {
				// The order id is sent as text through String.valueOf.
				activity.loadOrderDetailUrl(String.valueOf(activity.orderId));
			} else {
				activity.showToast("网络连接已经断开  请检查后重试");
				return;
			}
			break;
		}
	}
}
