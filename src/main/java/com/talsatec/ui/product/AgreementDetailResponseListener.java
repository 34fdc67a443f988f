/*
 * Handles the reply to the agreement detail request for AgreementActivity by writing straight into
 * the activity's fields and views. A network error or a nonzero code hides the bottom bar and
 * shows the error layout, with the activity itself as that layout's click handler. Code 0 parses
 * the whole reply and either shows the detail or, when parsing yields null, the no-message layout.
 * The loading dialog is dismissed on every path.
 */
package com.talsatec.ui.product;

import android.view.View;

import com.android.volley.VolleyError;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

class AgreementDetailResponseListener implements ResponseCallback {
    final AgreementActivity activity;

    AgreementDetailResponseListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logError("AgreementActivity", "onErrorResponse", error
                .toString());
        this.activity.bottomLayout.setVisibility(View.GONE);
        this.activity.errorLayout.setVisibility(View.VISIBLE);
        this.activity.errorLayout.setOnClickListener(this.activity);
        this.activity.dismissLoading();

    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers a JSONObject; any other type throws
        // ClassCastException here.
        handleResponse((JSONObject)response);
    }

    public void handleResponse(JSONObject jsonObject) {
        Logger.logError("AgreementActivity", "onResponse",
                jsonObject.toString());

        // -1 is the fallback passed to JsonUtils.getInt; since only 0 counts as success, it and
        // every other value take the failure branch.
        int code = JsonUtils.getInt(jsonObject, "code", -1);
        // Stored on the activity before branching because the failure branch shows it as a toast.
        this.activity.serverMessage = JsonUtils.getString(jsonObject, "message", "");
        this.activity.dismissLoading();
        if (code == 0) {
            this.activity.errorLayout.setVisibility(View.GONE);
            String ctmaJson = jsonObject.toString();
            Logger.logError("AgreementActivity", "ctmaJson", ctmaJson);
            // parseDetail receives the whole reply serialized back to a string, not a sub-object
            // of it.
            this.activity.detailInfo = this.activity.parseDetail(ctmaJson);
            if (this.activity.detailInfo != null) {
                this.activity.showDetail(this.activity.detailInfo);

            } else {
                this.activity.dismissLoading();
                // The bottom bar is hidden on an empty result just as on an error, so nothing can
                // be bought without a parsed detail.
                this.activity.bottomLayout.setVisibility(View.GONE);
                this.activity.noMessageLayout.setVisibility(View.VISIBLE);

            }
        } else {
            Logger.logError("AgreementActivity", code + "");
            this.activity.dismissLoading();
            this.activity.showToast(this.activity.serverMessage);
            this.activity.bottomLayout.setVisibility(View.GONE);
            this.activity.errorLayout.setVisibility(View.VISIBLE);
            this.activity.errorLayout.setOnClickListener(this.activity);
        }
    }
}
