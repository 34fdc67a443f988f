/*
 * Handles the reply to the detail request of CtmaDetailsActivity. Code 0 shows the scroll view and
 * parses the whole reply with parseCtma, then binds the result or shows the no-message view when
 * parsing gives null. Code 60001 toasts the server message and schedules FinishActivityRunnable to
 * close the activity after 3000 ms. Other codes and network errors hide the content and show
 * errorView with the activity as its click handler.
 */
package com.talsatec.ui.product;

import android.os.Handler;
import android.view.View;

import com.android.volley.VolleyError;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

class CtmaDetailsResponseListener implements ResponseCallback {
    final CtmaDetailsActivity activity;

    CtmaDetailsResponseListener(CtmaDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logError("CtmaDetailsActivity", "onErrorResponse", error
                .toString());
        this.activity.scrollView.setVisibility(View.GONE);
        this.activity.errorView.setVisibility(View.VISIBLE);
        this.activity.errorView.setOnClickListener(this.activity);
        this.activity.dismissLoading();

    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject)response);
    }

    public void handleResponse(JSONObject jsonObject) {
        Logger.logError("CtmaDetailsActivity", "onResponse",
                jsonObject.toString());

        int code = JsonUtils.getInt(jsonObject, "code", -1);
        // Saved before branching because the 60001 branch shows it as a toast.
        this.activity.serverMessage = JsonUtils.getString(jsonObject, "message", "");
        this.activity.dismissLoading();
        if (code == 0) {
            this.activity.errorView.setVisibility(View.GONE);
            this.activity.scrollView.setVisibility(View.VISIBLE);
            String ctmaJson = jsonObject.toString();
            Logger.logError("CtmaDetailsActivity", "ctmaInfoJson", ctmaJson);
            this.activity.ctmaInfo = this.activity.parseCtma(ctmaJson);
            if (this.activity.ctmaInfo != null) {
                this.activity.bindCtma(this.activity.ctmaInfo);

            } else {
                // scrollView stays visible and errorView hidden here, so only the no-message view
                // reports the empty result.
                this.activity.noMessageView.setVisibility(View.VISIBLE);

            }

        } else if (code == 60001) {
            Logger.logError("CtmaDetailsActivity", code + "");
            // This branch sets no click handler on errorView; the screen closes instead of
            // offering a retry.
            this.activity.scrollView.setVisibility(View.GONE);
            this.activity.errorView.setVisibility(View.VISIBLE);
            this.activity.showToast(this.activity.serverMessage);

            // close the screen once the message has been shown
            Handler handler = new Handler();
            // 3000L is the delay in milliseconds before the activity is finished.
            handler.postDelayed(new FinishActivityRunnable(this),
                    3000L);

        } else {
            Logger.logError("CtmaDetailsActivity", code + "");
            this.activity.scrollView.setVisibility(View.GONE);
            this.activity.errorView.setVisibility(View.VISIBLE);
            this.activity.errorView.setOnClickListener(this.activity);

        }
    }
}
