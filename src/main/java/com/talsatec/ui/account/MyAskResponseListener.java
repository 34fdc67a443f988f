/*
 * Volley callback for one MyAsk question request, keeping the load mode and page it was sent with.
 * Each outcome first dismisses the loading indicator. On success, itemList is replaced with the
 * parsed response and posted as 101 for mode 0, or 103 with the page for mode 1. Transport errors
 * and unrecognised codes reset loadStep to this page in mode 1 and post 102 with the current list.
 * Code 10009 instead opens the login screen.
 */
package com.talsatec.ui.account;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

class MyAskResponseListener implements ResponseCallback {
    final MyAskActivity activity;
    private final int loadMode;
    private final int page;

    MyAskResponseListener(MyAskActivity activity, int loadMode, int page) {
        this.activity = activity;
        this.loadMode = loadMode;
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        // A failed next page is asked for again by the next load-more.
        if (loadMode == 1) activity.loadStep = page;
        Message msg = new Message();
        msg.what = 102;
        msg.obj = activity.itemList;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onResponse(Object response) {
        // The cast expects the request to deliver a JSONObject; any other type throws
        // ClassCastException.
        handleResult((JSONObject)response);
    }

    public void handleResult(JSONObject response) {
        activity.dismissLoading();

        // A missing code defaults to 1, which falls into the generic failure branch below.
        int code = JsonUtils.getInt(response, "code", 1);
        if (code == 0) {

            if (loadMode == 0) {
                activity.itemList = activity.parseQuestions(response);

                Message msg = new Message();
                msg.what = 101;
                msg.obj = activity.itemList;
                activity.handler.sendMessage(msg);

            } else { // loadMode == 1

                activity.itemList = activity.parseQuestions(response);
                Message msg = new Message();
                msg.what = 103;
                msg.arg1 = page;
                activity.handler.sendMessage(msg);
            }
        } else if (code == 10009) { // session invalid

            Toast.makeText(activity, R.string.user_session_timeout, Toast.LENGTH_SHORT).show();
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            loginIntent.putExtra("from", 1005);
            activity.startActivity(loginIntent);

        } else {
            if (loadMode == 1) activity.loadStep = page;
            Message msg = new Message();
            msg.what = 102;
            msg.obj = activity.itemList;
            activity.handler.sendMessage(msg);
        }
    }
}
