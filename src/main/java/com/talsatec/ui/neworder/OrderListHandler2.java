/*
 * Applies order-list results on the handler's looper. Message 0x65 stops the indicators and either
 * shows the list in a new OrderListAdapter or shows the empty view with a tip. Message 0x66 shows
 * the error view with a RetryListener. In both, arg1 numbers the list type: 1 for no-paid, 2 for
 * complete, 3 for close.
 */
package com.talsatec.ui.neworder;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talsatec.adapter.OrderListAdapter;

import java.util.ArrayList;

class OrderListHandler2 extends Handler {
	final OnlineOrderFragment2 fragment;

	OrderListHandler2(OnlineOrderFragment2 onlineOrderFragment2) {
		this.fragment = onlineOrderFragment2;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x65:
			// 停止刷新和加载更多
			this.fragment.stopLoading();
			this.fragment.orders = (ArrayList) msg.obj;
			int type = msg.arg1;
			if (this.fragment.orders.size() > 0) {
				this.fragment.adapter = new OrderListAdapter(this.fragment.context,
				this.fragment.orders);
				this.fragment.listView.setAdapter(this.fragment.adapter);
				// With five or fewer orders the footer is hidden: 4 orders hide it, 6 keep it for
				// load-more.
				if (this.fragment.orders.size() <= 5) {
					this.fragment.listView.hideFooter();
				}
			} else {
				// 显示无数据时的界面
				this.fragment.noDataView.setVisibility(View.VISIBLE);
				this.fragment.listView.setVisibility(View.GONE);
				// 显示的提示内容
				this.fragment.casualTipView.setVisibility(View.VISIBLE);
				// 提示语句
				switch (type) {
				case 1:
					this.fragment.noMessageTipView
					.setText("没有未付款的订单");
					break;
				case 2:
					this.fragment.noMessageTipView
					.setText("没有已完成的订单");
					break;
				case 3:
					this.fragment.noMessageTipView
					.setText("没有已关闭的订单");
					break;
				}
			}

			break;
		case 0x66:
			int listType = msg.arg1;
			this.fragment.errorView.setVisibility(View.VISIBLE);
			// 重试按钮监听器
			this.fragment.errorView.setOnClickListener(new RetryListener(this, listType));
			break;
		}
	}

}
