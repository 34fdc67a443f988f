/*
 * Opens a detail screen for the tapped order, chosen by the owner's offlineType. Types 0 to 3 pass
 * the order's id as "order_id" and start the activity for a result.
 */
package com.talsatec.ui.neworder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talsatec.ui.neworder.details.OffLineAccountPaidActivity;
import com.talsatec.ui.neworder.details.OffLineObligationActivity;
import com.talsatec.ui.neworder.details.OrderInServiceActivity;

/**
 * 点击订单中列表的具体订单跳转不同页面
 */
 class OrderItemClickListener implements AdapterView.OnItemClickListener {
	OrderItemClickListener(OrderListFragment orderListFragment){
		this.owner = orderListFragment;
    }

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
							long id) {
		// The list type decides the target screen and request code: 106 for type 0, 105 for types
		// 1 and 2, and 1 for type 3.
		switch (owner.offlineType) {
			case 0://待付款
				// Position 0 is taken by the list header, so orders sit at position minus one;
				// this check keeps get in range at both ends.
				if (position > 0 && position <= owner.orders.size()) {//跳转到支付界面
					// The intent is stored in the fragment's intent field, replacing whatever an
					// earlier tap left there.
					owner.intent = new Intent(owner.context,OffLineObligationActivity.class);
					owner.intent.putExtra("order_id", owner.orders.get(position - 1).getOrderId());
					// Request code 106 marks this result when it comes back through the fragment's
					// onActivityResult.
					owner.startActivityForResult(owner.intent,106);
				}
				break;
			case 1://未服务
				if (position > 0 && position <= owner.orders.size()) {
					owner.intent = new Intent(owner.context,OrderInServiceActivity.class);
					owner.intent.putExtra("order_id", owner.orders.get(position - 1).getOrderId());
					// The "from" extra is the only difference from type 2, which opens the same
					// activity with "no" and the same code 105.
					owner.intent.putExtra("from", "noserver");
					owner.startActivityForResult(owner.intent,105);
				}
				break;
			case 2:
				if (position > 0 && position <= owner.orders.size()) {//跳转到服务中界面
					owner.intent = new Intent(owner.context,OrderInServiceActivity.class);
					owner.intent.putExtra("order_id", owner.orders.get(position - 1).getOrderId());
					owner.intent.putExtra("from", "no");
					owner.startActivityForResult(owner.intent,105);
				}
				break;
			case 3:
				//跳转到结算界面
				if (position > 0 && position <= owner.orders.size()) {
					owner.intent = new Intent(owner.context,OffLineAccountPaidActivity.class);
					owner.intent.putExtra("order_id", owner.orders.get(position - 1).getOrderId());
					owner.startActivityForResult(owner.intent,1);
				}
				break;
			case 4:
				if (position <= owner.orders.size()) {
				}

				break;
		}

	}

	final OrderListFragment owner;
}
