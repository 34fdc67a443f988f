/*
 * Handles the create-order reply for AgreementActivity, dismissing the loading dialog before
 * branching. Code 0 parses an order number and passes it with the product to jumpToOrder, or
 * toasts a failure when the number is empty. Code 10009 shows an expiry toast and opens
 * LoginActivity for a result. Code 40003 shows offlineImage and disables both tabs and the buy
 * bar. Any other code toasts the server's message.
 */
package com.talsatec.ui.product;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.ui.account.LoginActivity;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

/**
 * Handles the create-order response; a network error is logged, closes the loading dialog and
 * shows the failure toast, leaving the buy button as it was.
 */
class OrderGenerateResponseListener implements ResponseCallback {
    final AgreementActivity activity;

    OrderGenerateResponseListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logError("AgreementActivity", "onErrorResponse", error
                .toString());
        this.activity.dismissLoading();
        this.activity.showToast("生成订单失败!");
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject)response);
    }

    public void handleResponse(JSONObject jsonObject) {
        Logger.logError("AgreementActivity", "onResponse",
                jsonObject.toString());
        int code = JsonUtils.getInt(jsonObject, "code", -1);
        this.activity.dismissLoading();
        if (code == 0) {
            String ctmaJson = jsonObject.toString();
            Logger.logError("AgreementActivity", "ctmaJson", ctmaJson);
            // The order number is kept on the activity as orderId; TextUtils.isEmpty treats null
            // and "" alike, so both lead to the failure toast.
            this.activity.orderId = this.activity.parseOrderNo(ctmaJson);
            if (!TextUtils.isEmpty(this.activity.orderId)) {
                this.activity.jumpToOrder(this.activity.orderId, this.activity.product);
            } else {
                this.activity.showToast("生成订单失败!");
            }
            // The buy bar gets the choose_ctma_layout_bottom_buy colour whether or not an order
            // number was found.
            this.activity.buyLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.choose_ctma_layout_bottom_buy));

        } else if (code == 10009) {
            this.activity.showToast("账号已过期，请重新登录!");
            this.activity.intent = new Intent(
                    this.activity, LoginActivity.class);
            // 1010 is sent both as the "from" extra and as the request code given to
            // startActivityForResult.
            this.activity.intent.putExtra("from", 1010);
            this.activity.startActivityForResult(this.activity.intent, 1010);
            this.activity.buyLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.choose_ctma_layout_bottom_buy));

        } else if (code == 40003) {
            // The tabs stay disabled and the buy bar stays grey, unfocusable and unclickable;
            // nothing in this listener turns them back on.
            this.activity.offlineImage.setVisibility(View.VISIBLE);
            this.activity.explainRadio.setEnabled(false);
            this.activity.evaluateRadio.setEnabled(false);
            this.activity.buyLayout.setFocusable(false);
            this.activity.buyLayout.setClickable(false);
            this.activity.buyLayout.setBackgroundColor(Color.GRAY);

        } else {
            // Other codes, including the -1 fallback, toast the server message and leave the buy
            // bar colour unchanged.
            this.activity.showToast(JsonUtils.getString(jsonObject, "message", ""));
        }

    }
}
