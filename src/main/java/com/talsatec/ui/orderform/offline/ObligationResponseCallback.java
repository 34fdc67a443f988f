/*
 * Handles the reply to the obligation-orders request. A network error dismisses loading and posts
 * 103, which shows the error view with an obligation retry. Code 0 parses the orders and posts
 * them as 101. Code 10009 shows the session-timeout toast and calls navigate(4). Any other code,
 * including a missing code read as 1, shows a fixed toast text.
 */
package com.talsatec.ui.orderform.offline;

import android.os.Message;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.app.AppManager;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

class ObligationResponseCallback implements ResponseCallback {
    final OffLineOrderFormActivity activity;

    ObligationResponseCallback(OffLineOrderFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        activity.dismissLoading();
        Message msg = new Message();
        msg.what = 103;
        activity.orderHandler.sendMessage(msg);
    }

    @Override
    public void onResponse(Object response) {
        handleObligationResponse((JSONObject) response);

    }

    public void handleObligationResponse(JSONObject resp) {
        activity.dismissLoading();
        int statusCode = JsonUtils.getInt(resp, "code", 1);
        switch (statusCode) {
            case 0:
                // parseOrders appends to and returns the activity's own list, so this assignment
                // keeps the same object, and msg.obj refers to it too.
                activity.orders = activity.parseOrders(resp);
                Message msg = new Message();
                msg.what = 101;
                msg.obj = activity.orders;
                activity.orderHandler.sendMessage(msg);
                break;

            case 10009:
                //session time out
                Toast.makeText(activity, R.string.user_session_timeout, Toast.LENGTH_SHORT).show();
                AppManager.getInstance().navigate(4);
                break;
            default:
                Toast.makeText(activity, "数据请求异常", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
