/*
 * Handles the reply to the completed-orders request, and it must be the callback passed with that
 * request. A network error dismisses loading and posts 104 to orderHandler, which shows the error
 * view with a completed-list retry. Code 0 parses the reply into the activity's shared orders list
 * and posts it as 102. Code 10009 shows the session-timeout toast and calls navigate(4). Any other
 * code shows the data error message.
 */
package com.talsatec.ui.orderform.offline;

import android.os.Message;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.app.AppManager;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONObject;

class CompletedResponseCallback implements ResponseCallback {

    final OffLineOrderFormActivity activity;

    CompletedResponseCallback(OffLineOrderFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        activity.dismissLoading();
        Message msg = new Message();
        msg.what = 104;
        activity.orderHandler.sendMessage(msg);
    }

    @Override
    public void onResponse(Object response) {
        // The request is expected to deliver a JSONObject; any other type fails this cast with a
        // ClassCastException.
        handleCompletedResponse((JSONObject) response);
    }

    public void handleCompletedResponse(JSONObject resp) {
        activity.dismissLoading();
        // A reply without "code" reads as 1, which goes to the default branch.
        int statusCode = JsonUtils.getInt(resp, "code", 1);
        switch (statusCode) {
            case 0:
                ArrayList orders = activity.parseOrders(resp);
                Message msg = new Message();
                msg.what = 102;
                msg.obj = orders;
                activity.orderHandler.sendMessage(msg);
                break;
            case 10009:
                //session time out
                Toast.makeText(activity, R.string.user_session_timeout, Toast.LENGTH_SHORT).show();
                AppManager.getInstance().navigate(4);
                break;
            default:
                activity.showMessage(R.string.data_yichang);
                break;
        }
    }
}
