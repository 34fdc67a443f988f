/*
 * Handles the reply to the servicing-orders request. A network error dismisses loading and posts
 * 106, which shows the error view with a servicing retry. Code 0 parses the orders and posts them
 * as 105. Unlike the other two callbacks, code 10009 shows the session-timeout toast and starts
 * LoginActivity directly with extra "from" set to 1005. Any other code, including a missing code
 * read as 1, shows the data error message.
 */
package com.talsatec.ui.orderform.offline;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.ui.account.LoginActivity;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONObject;

class ServicingResponseCallback implements ResponseCallback {
    final OffLineOrderFormActivity activity;

    ServicingResponseCallback(OffLineOrderFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        activity.dismissLoading();
        Message msg = new Message();
        msg.what = 106;
        activity.orderHandler.sendMessage(msg);
    }

    @Override
    public void onResponse(Object response) {
        handleServicingResponse((JSONObject) response);
    }

    public void handleServicingResponse(JSONObject resp) {
        activity.dismissLoading();
        int statusCode = JsonUtils.getInt(resp, "code", 1);
        switch (statusCode) {
            case 0:
                // The returned list is the activity's own orders list, which the handler then
                // installs as activity.orders.
                ArrayList orders = activity.parseOrders(resp);
                Message msg = new Message();
                msg.what = 105;
                msg.obj = orders;
                activity.orderHandler.sendMessage(msg);
                break;
            case 10009:
                //session time out
                Toast.makeText(activity, R.string.user_session_timeout, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("from", 1005);
                activity.startActivity(intent);

                break;
            default:
                activity.showMessage(R.string.data_yichang);
                break;
        }
    }
}
