/*
 * Handles the reply to the cancel-order request from CheckoutSuccessActivity. Code 0 shows a
 * cancel-success toast and finishes the activity. Any other code, including the -1 fallback, shows
 * a cancel-failed toast and leaves the screen open. A network error is only logged, with no toast
 * or view change.
 */
package com.talsatec.ui.product;

import com.android.volley.VolleyError;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

class CancelOrderResponseListener implements ResponseCallback {
    final CheckoutSuccessActivity activity;

    CancelOrderResponseListener(CheckoutSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logError("CheckoutSuccessActivity", "onErrorResponse", error
                .toString());

    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject)response);
    }

    public void handleResponse(JSONObject jsonObject) {
        Logger.logError("CheckoutSuccessActivity", "onResponse",
                jsonObject.toString());
        int code = JsonUtils.getInt(jsonObject, "code", -1);
        if (code == 0) {
            this.activity.showToast("取消订单成功!");
            this.activity.finish();

        } else {
            this.activity.showToast("取消订单失败!");
        }
    }
}
