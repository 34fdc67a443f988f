/*
 * Handles the response to loadClosePage for one page. Errors and page 1 results go to the
 * fragment's handler as messages 0x66 and 0x65 with arg1 set to 3, while later pages are appended
 * and the adapter is notified here directly. Each path dismisses the host activity's loading
 * indicator first.
 */
package com.talsatec.ui.neworder;

import android.os.Message;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.app.AppManager;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONObject;

class OrderListCallback implements ResponseCallback {
	final OnlineOrderFragment2 fragment;
	private final int page;

	OrderListCallback(OnlineOrderFragment2 fragment2, int page) {
		this.fragment = fragment2;
		this.page = page;
	}

	@Override
	public void onErrorResponse(VolleyError networkError) {
		this.fragment.getHostActivity().dismissLoading();
		Message msg = new Message();
		msg.what = 0x66;
		// arg1 3 makes the handler's RetryListener reload page 1 through loadCloseIfConnected.
		msg.arg1 = 3;
		this.fragment.handler.sendMessage(msg);
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject rsp) {
		this.fragment.getHostActivity().dismissLoading();
		// A missing code defaults to 1, which takes the generic request error branch.
		int code = JsonUtils.getInt(rsp, "code", 1);
		if (code == 0) {
			// 获取返回的JSONArray,并解析，通过Message传递
			if (this.page == 1) {
				this.fragment.orders.clear();
				// The handler receives this same list in msg.obj and assigns it to orders again
				// before building the adapter.
				this.fragment.orders = this.fragment.parseOrders(rsp);
				Message msg = new Message();
				msg.what = 0x65;
				msg.arg1 = 3;
				msg.obj = this.fragment.orders;
				this.fragment.handler.sendMessage(msg);
			} else {
				ArrayList nextOrders = this.fragment.parseOrders(rsp);
				this.fragment.orders.addAll(nextOrders);
				this.fragment.listView.requestLayout();
				this.fragment.adapter.notifyDataSetChanged();
				// Scrolls to the first item of the new page: for page 3 this selects position 20,
				// based on a fixed page size of 10.
				this.fragment.listView.setSelection(this.page * 10 - 10);
			}

		} else if (code == 10009) {
			// session过期
			Toast.makeText(this.fragment.getActivity(), R.string.user_session_timeout, Toast.LENGTH_SHORT).show();
			// Navigates with target 4 after the timeout toast; orders and the list are left
			// unchanged.
			AppManager.getInstance().navigate(4);
		} else {
			Toast.makeText(this.fragment.getActivity(), "数据请求异常", Toast.LENGTH_SHORT).show();
		}
	}
}
