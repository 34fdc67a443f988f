/*
 * Handles the reply to an answers request made for MyAskDetailsActivity, working directly on that
 * activity's fields. A reply with code 0 is parsed into activity.answerList and passed to
 * activity.handler. When requestType is 0 it goes as message 101 with the list as obj, otherwise
 * as message 102 with page in arg1. Code 10009 shows the session-timeout text and opens
 * LoginActivity. Any other code, or a network failure, hides the list, shows the error layout and
 * sets a retry listener that reloads the first page.
 */
package com.talsatec.ui.account;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.talsatec.activity.R;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.ResponseCallback;
import com.android.volley.VolleyError;

import org.json.JSONObject;

class AskDetailsListener implements ResponseCallback {
    /**
     * Package-private so the retry listeners can reach the activity through this object.
     */
    final MyAskDetailsActivity activity;
    private final int requestType;
    private final int page;

    AskDetailsListener(final MyAskDetailsActivity activity, final int requestType, final int page){
        this.activity = activity;
        this.requestType = requestType;
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        activity.listView.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.errorLayout.setOnClickListener(new RetryClickListener2(AskDetailsListener.this));
    }

    @Override
    public void onResponse(Object data) {
        handleResponse((JSONObject) data);
    }

    public void handleResponse(JSONObject data) {
        activity.dismissLoading();
        int code = JsonUtils.getInt(data, "code", 1);
        if (code == 0) {
            // Both branches overwrite answerList, but only the type-0 message also carries the
            // list itself; the other carries just the page number.
            if (requestType == 0) {
                activity.answerList = activity.parseAnswers(data);
                Message message = new Message();
                message.what = 101;
                message.obj = activity.answerList;
                activity.handler.sendMessage(message);
            } else {
                activity.answerList = activity.parseAnswers(data);
        		Message message = new Message();
        		message.what = 102;
        		message.arg1 = page;
        		activity.handler.sendMessage(message);
            }
        } else if (code == 10009) {
            Toast.makeText(activity, R.string.user_session_timeout, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("from", 1005);
            activity.startActivity(intent);
        } else {
            activity.dismissLoading();
            activity.listView.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.errorLayout.setOnClickListener(new RetryClickListener(AskDetailsListener.this));
        }
    }

}
