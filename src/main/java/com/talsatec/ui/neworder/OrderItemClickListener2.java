/*
 * Opens a details screen for the tapped order, picked by onlineType, and starts it for result with
 * request code 1, so that a result code of 1 in onActivityResult reloads the list. List position p
 * is mapped to orders index p-1, and position 0 is ignored.
 */
package com.talsatec.ui.neworder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talsatec.model.order.OrderItem;
import com.talsatec.ui.neworder.details.AccountPaidActivity;
import com.talsatec.ui.neworder.details.ObligationDetailsActivity;

class OrderItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {
	final OnlineOrderFragment2 fragment;

	OrderItemClickListener2(OnlineOrderFragment2 onlineOrderFragment2) {
		this.fragment = onlineOrderFragment2;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		switch (this.fragment.onlineType) {
		case 0:
			// 跳转到待付款详情页面
			if (position > 0 && position <= this.fragment.orders.size()) {
				this.fragment.intent = new Intent(this.fragment.context, ObligationDetailsActivity.class);
				this.fragment.intent.putExtra("order_id", ((OrderItem) this.fragment.orders
						.get(position - 1)).getOrderId());
				// The intent is also stored in the fragment's intent field before the screen is
				// started.
				this.fragment.startActivityForResult(this.fragment.intent, 1);
			}
			break;
		case 1:
			// 跳转到已付款详情页面
			if (position > 0 && position <= this.fragment.orders.size()) {
				this.fragment.intent = new Intent(this.fragment.context, AccountPaidActivity.class);
				this.fragment.intent.putExtra("order_id", ((OrderItem) this.fragment.orders
						.get(position - 1)).getOrderId());
				this.fragment.startActivityForResult(this.fragment.intent, 1);
			}
			break;
		case 2:
			if (position <= this.fragment.orders.size()) {
			}
			break;
		}
	}
}
