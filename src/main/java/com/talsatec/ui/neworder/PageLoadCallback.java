/*
 * Handles one page response for OnlineOrderFragment2, with the page number fixed at construction.
 * The loading indicator is dismissed on both success and error. On code 0, page 1 clears the
 * owner's orders and hands the parsed list to the handler as message 101 with arg1 1. Later pages
 * are appended, and the adapter is refreshed directly. Code 10009 shows a session timeout toast
 * and navigates with 4; any other code sends message 102 with arg1 1.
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

class PageLoadCallback implements ResponseCallback {
	private final int page;

	PageLoadCallback(OnlineOrderFragment2 onlineOrderFragment2, int page) {		
		this.pageloadCallbackOwner = onlineOrderFragment2;
		this.page = page;
	}
	final OnlineOrderFragment2 pageloadCallbackOwner;
    @Override
    public void onErrorResponse(VolleyError error) {
    	// A transport error only dismisses the loading indicator; no handler message is sent.
    	this.pageloadCallbackOwner.getHostActivity().dismissLoading();
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
    	this.pageloadCallbackOwner.getHostActivity().dismissLoading();
        // A missing "code" defaults to 1, so it is handled as a failed request.
        int errorCode = JsonUtils.getInt(response, "code", 1);
        if (errorCode == 0) {
            // 获取第一页数据
            if (this.page == 1) {
            	// The owner's list is cleared here, but the parsed list goes to the handler in the
            	// message and is not assigned to orders.
            	this.pageloadCallbackOwner.orders.clear();
                // 解析JSON数据生成订单列表
                ArrayList orders = pageloadCallbackOwner.parseOrders(response);
                Message message = new Message();
                message.what = 101;
                message.obj = orders;
                message.arg1 = 1;
                pageloadCallbackOwner.handler.sendMessage(message);
            } else // 后续页 的数据处理
            {
                ArrayList nextOrders = pageloadCallbackOwner.parseOrders(response);
                this.pageloadCallbackOwner.orders.addAll(nextOrders);
                this.pageloadCallbackOwner.listView.requestLayout();
                this.pageloadCallbackOwner.adapter.notifyDataSetChanged();
                // Scrolls to the first row of the page just added, assuming 10 rows per page; for
                // example, page 3 selects position 20.
                this.pageloadCallbackOwner.listView.setSelection(page * 10 - 10);

            }
        } else if (errorCode == 10009) {
            Toast.makeText(pageloadCallbackOwner.getActivity(), R.string.user_session_timeout, Toast.LENGTH_SHORT).show();
            AppManager.getInstance().navigate(4);
            return;
        } else {
            Toast.makeText(pageloadCallbackOwner.getActivity(), "数据请求异常", Toast.LENGTH_SHORT)
                    .show();
            Message message = new Message();
            message.what = 102;
            message.arg1 = 1;
            this.pageloadCallbackOwner.handler.sendMessage(message);

        }
    }
}
