/*
 * Handles the JSON reply for one page of unpaid orders for OrderListFragment. A page 1 reply sends
 * its freshly parsed list to owner.handler as message 101. A later page is appended to
 * owner.orders and redrawn through the current adapter. Network failures, and any reply code other
 * than 0 or 10009, post message 102 with arg1 1. The handler then shows the error view, whose tap
 * reloads unpaid page 1.
 */
package com.talsatec.ui.neworder;

import android.os.Message;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.app.AppManager;
import com.talsatec.model.order.OrderItem;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONObject;

class UnpaidOrdersCallback implements ResponseCallback {

	/**
	 * 处理加载未付款
	 * @param orderListFragment
	 * @param page
	 */
	UnpaidOrdersCallback(OrderListFragment orderListFragment, int page) {
		this.owner = orderListFragment;
		this.page = page;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.getHostActivity().dismissLoading();
		Message message = new Message();
		message.what = 102;
		message.arg1 = 1;
		owner.handler.sendMessage(message);
	}

	@Override
	public void onResponse(Object object) {
		JSONObject json = (JSONObject) object;
		handleResponse(json);
	}

	public void handleResponse(JSONObject json) {
		owner.getHostActivity().dismissLoading();
		
		int code = JsonUtils.getInt(json, "code", 1);
		if (code == 0) {
			if (page == 1) {//刷新数据
				owner.orders.clear();

				// The parsed list is sent as msg.obj and not assigned here; the handler makes it
				// the owner's list on message 101.
				ArrayList<OrderItem> data = owner.parseOrders(json);
				Message msg = new Message();
				msg.what = 101;
				msg.arg1 = 1;//当前订单类型  未支付 -》 1
				msg.obj = data;
				owner.handler.sendMessage(msg);
			} else {//加载更多
				ArrayList<OrderItem> nextOrders = owner.parseOrders(json);
				owner.orders.addAll(nextOrders);
				owner.listView.requestLayout();
				owner.orderAdapter.notifyDataSetChanged();
				// Selects the first appended row: page 2 gives row 10.
				owner.listView.setSelection(page * 10 - 10);
			}

		} else if (code == 10009) {
			Toast.makeText(owner.getActivity(), R.string.user_session_timeout,
					Toast.LENGTH_SHORT).show();
			// Session timeout: after the toast, the app navigates away and no retry view is shown.
			AppManager.getInstance().navigate(4);
		} else {
			Toast.makeText(owner.getActivity(), "数据请求异常", Toast.LENGTH_SHORT)
					.show();
			Message message = new Message();
			message.what = 102;
			message.arg1 = 1;
			// This is the only branch here that both toasts and posts the failure message, so the
			// user gets a retry view too.
			owner.handler.sendMessage(message);
		}
	}

	final OrderListFragment owner;
	private final int page;
}
