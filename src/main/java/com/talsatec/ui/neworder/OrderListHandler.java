/*
 * Applies the outcome of an order request on the owner's list screen. Message 101 carries the new
 * order list, and arg1 is the state from 1 to 5. Message 102 means the request failed. On 101 the
 * handler either builds a new adapter or shows a no-data tip for that state. On 102 it shows the
 * error view, whose tap reloads page 1 of that state.
 */
package com.talsatec.ui.neworder;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import com.talsatec.adapter.OrderListAdapter;
import com.talsatec.model.order.OrderItem;

class OrderListHandler extends Handler {

	OrderListHandler(OrderListFragment orderListFragment) {
		this.owner = orderListFragment;
    }

	@Override
	public void handleMessage(Message msg) {
		int state;
		switch (msg.what) {
		case 101://刷新成功
			owner.onLoadComplete();
			// The list in msg.obj becomes the owner's list, replacing the previous reference.
			owner.orders = (ArrayList<OrderItem>) msg.obj;
			state = msg.arg1;
			if (owner.orders.size() > 0) {
				owner.orderAdapter = new OrderListAdapter(owner.context, owner.orders);
				owner.listView.setAdapter(owner.orderAdapter);
				// With five or fewer orders the footer is hidden, so 4 orders show no load-more
				// footer while 6 keep it.
				if (owner.orders.size() <= 5) {
					owner.listView.hideFooter();
				}
			}else {
				owner.noDataView.setVisibility(View.VISIBLE);
				owner.listView.setVisibility(View.GONE);
				//按订单状态显示提示
				switch (state) {
					case 1:
						// Only the unpaid state also reveals casualTextView alongside its tip.
						owner.casualTextView.setVisibility(View.VISIBLE);
						owner.noMessageTip.setText("没有未付款的订单");
						break;
					case 2:
						owner.noMessageTip.setText("没有未服务的订单");
						break;
					case 3:
						owner.noMessageTip.setText("没有服务中的订单");
						break;
					case 4:
						owner.noMessageTip.setText("没有已完成的订单");
						break;
					case 5:
						owner.noMessageTip.setText("没有已关闭的订单");
						break;
				}
			}
			break;

		case 102://请求失败
			state = msg.arg1;
			owner.errorView.setVisibility(View.VISIBLE);
			// Each failure installs a new listener, replacing the previous one, bound to this
			// state.
			owner.errorView.setOnClickListener(new ReloadClickListener(this, state));
			break;
		}
	}

    final OrderListFragment owner;
}
