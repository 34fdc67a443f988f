/*
 * Handles a response for OnlineOrderFragment2 in the same way as PageLoadCallback, but tags its
 * handler messages with arg1 2. It differs in three places. A transport error also sends message
 * 102. On page 1, the parsed list replaces the owner's orders field. Any code other than 0 or
 * 10009 only shows a toast.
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

class RefreshLoadCallback implements ResponseCallback {
	private final int page;

	RefreshLoadCallback(OnlineOrderFragment2 onlineOrderFragment2, int page) {		
		this.refreshLoadCallbackOwner = onlineOrderFragment2;
		this.page = page;
	}
	final OnlineOrderFragment2 refreshLoadCallbackOwner;
    @Override
    public void onErrorResponse(VolleyError error) {
    	this.refreshLoadCallbackOwner.getHostActivity().dismissLoading();
        Message message = new Message();
        message.what = 102;
        message.arg1 = 2;
        // Lets the handler react to a failed request, for example by stopping the list's
        // indicators.
        this.refreshLoadCallbackOwner.handler.sendMessage(message);
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
    	this.refreshLoadCallbackOwner.getHostActivity().dismissLoading();
        int errorCode = JsonUtils.getInt(response, "code", 1);
        if (errorCode == 0) {
            // 获取第一页数据
            if (page == 1) {
            	this.refreshLoadCallbackOwner.orders.clear();
                // 解析JSON数据生成订单列表
            	this.refreshLoadCallbackOwner.orders = this.refreshLoadCallbackOwner.parseOrders(response);
                Message message = new Message();
                message.what = 101;
                message.arg1 = 2;
                message.obj = this.refreshLoadCallbackOwner.orders;
                this.refreshLoadCallbackOwner.handler.sendMessage(message);
            } else // 后续页 的数据处理
            {
                ArrayList nextOrders = this.refreshLoadCallbackOwner.parseOrders(response);
                this.refreshLoadCallbackOwner.orders.addAll(nextOrders);
                this.refreshLoadCallbackOwner.listView.requestLayout();
                this.refreshLoadCallbackOwner.adapter.notifyDataSetChanged();
                // For example, page 2 selects position 10, the first row added by this response.
                this.refreshLoadCallbackOwner.listView.setSelection(this.page * 10 - 10);

            }
        } else if (errorCode == 10009) {
            Toast.makeText(this.refreshLoadCallbackOwner.getActivity(), R.string.user_session_timeout, Toast.LENGTH_SHORT).show();
            AppManager.getInstance().navigate(4);
            return;
        } else {
            // No handler message is sent on this path.
            Toast.makeText(this.refreshLoadCallbackOwner.getActivity(), "数据请求异常", Toast.LENGTH_SHORT).show();
        }
    }


}
