/*
 * Takes the JSON reply for one page of completed orders and updates the owning OrderListFragment.
 * A page 1 reply replaces owner.orders and posts message 101, so OrderListHandler builds a fresh
 * adapter or shows the empty tip. A later page is appended to the existing list and redrawn
 * through the current adapter. A network failure posts message 102. Both messages carry arg1 4,
 * the state the handler and ReloadClickListener map to completed orders.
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

/**
 * 已完成订单默认状态请求回调，解析数据
 */
class CompletedOrdersCallback implements ResponseCallback {

	/**
	 * 刷新已完成订单列表
	 * @param orderListFragment
	 * @param page
	 */
	CompletedOrdersCallback(OrderListFragment orderListFragment,
			int page) {
		this.owner = orderListFragment;
		this.page = page;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		//首先停止等待框
		owner.getHostActivity().dismissLoading();
		Message message = new Message();
		message.what = 102;
		message.arg1 =4 ;
		// The handler turns this into a visible error view whose tap reloads page 1 of completed
		// orders.
		owner.handler.sendMessage(message);
	}

	@Override
	public void onResponse(Object object) {
		JSONObject json = (JSONObject) object;
		handleResponse(json);
	}

	public void handleResponse(JSONObject json) {
		owner.getHostActivity().dismissLoading();
		// Success is code 0 only; 10009 shows the session timeout and navigates away, other codes
		// just toast.
		int code = JsonUtils.getInt(json, "code", 1);
		if (code == 0) {
			//如果第一次加载
			if (page == 1) {
				//刷新页面
				owner.orders.clear();
				//将网络请求得到的数据存入orders orders是本页面的列表
				owner.orders = owner.parseOrders(json);
				//这里的handler刷新了列表
				Message msg = new Message();
				msg.what = 101;
				msg.arg1 = 4 ;
				msg.obj = owner.orders;
				owner.handler.sendMessage(msg);
			} else {//加载更多
				//从网络上下载下的数据
				ArrayList<OrderItem> nextOrders = owner.parseOrders(json);
				//解析并且存储所有的orders 到列表中去,这里的orderAdapter指向listview.
				owner.orders.addAll(nextOrders);
				owner.listView.requestLayout();
				// Relies on orderAdapter having been set by an earlier page 1 reply; the adapter
				// then redraws the list it already holds.
				owner.orderAdapter.notifyDataSetChanged();
				// Page 2 scrolls to row 10 and page 3 to row 20, the first row of the page just
				// added.
				owner.listView.setSelection(page * 10 - 10);
			}
		} else if (code == 10009) {
			Toast.makeText(owner.getActivity(), R.string.user_session_timeout,
					Toast.LENGTH_SHORT).show();
			AppManager.getInstance().navigate(4);
		} else {
			Toast.makeText(owner.getActivity(), "数据请求异常", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 1 means a full reload; any other value means this reply is appended.
	 */
	private final int 			page;
	final OrderListFragment owner;
}
