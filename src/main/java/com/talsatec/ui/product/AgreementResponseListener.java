/*
 * Handles the reply to the comment-list request for AgreementActivity. Code 0 parses the reply
 * into the activity's commentList and switches between the evaluation list and the no-message view
 * depending on whether any comment came back. A network error or another code shows errorView with
 * a new AgreementClickListener as its retry handler. The handler itself attaches no adapter to
 * evaluateListView.
 */
package com.talsatec.ui.product;

import android.view.View;

import com.android.volley.VolleyError;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

class AgreementResponseListener implements ResponseCallback {
    final AgreementActivity activity;

    AgreementResponseListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logError("AgreementActivity", "onErrorResponse", error
                .toString());
        this.activity.errorView.setVisibility(View.VISIBLE);
        // setOnClickListener replaces any earlier handler, so each failure leaves exactly one
        // fresh AgreementClickListener on errorView.
        this.activity.errorView.setOnClickListener(new AgreementClickListener(this.activity));
        this.activity.dismissLoading();

    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject jsonObject) {
        Logger.logError("AgreementActivity", "onResponse",
                jsonObject.toString());
        // Dismissed before the code is read, so every reply closes the loading dialog.
        this.activity.dismissLoading();
        int code = JsonUtils.getInt(jsonObject, "code", -1);
        if (code == 0) {
            Logger.log("AgreementActivity", "code", code);
            String ctmaJson = jsonObject.toString();
            Logger.logError("AgreementActivity", "ctmaJson", ctmaJson);
            // The list is kept on the activity so that AgreementTabCheckedListener can reuse it
            // instead of requesting again.
            this.activity.commentList = this.activity.parseComments(ctmaJson);
            // Null and empty are treated alike: both hide the list and show the no-message view.
            if (this.activity.commentList != null
                    && this.activity.commentList.size() != 0) {
                this.activity.noMessageView.setVisibility(View.GONE);
                this.activity.evaluateListView.setVisibility(View.VISIBLE);

            } else {
                this.activity.evaluateListView.setVisibility(View.GONE);
                this.activity.noMessageView.setVisibility(View.VISIBLE);

            }

        } else {
            Logger.logError("AgreementActivity", code + "");
            this.activity.errorView.setVisibility(View.VISIBLE);
            this.activity.errorView.setOnClickListener(new AgreementClickListener(this.activity));
            this.activity.dismissLoading();

        }


    }
}
