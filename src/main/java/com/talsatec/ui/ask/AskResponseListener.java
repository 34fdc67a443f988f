/*
 * Volley callback for a question submission. A transport error dismisses the loading indicator and
 * shows a fixed failure toast. Otherwise the reply's code decides the outcome: 0 sets result 1,
 * toasts and closes the screen; 10009 opens the login screen; any other code shows the network
 * message.
 */
package com.talsatec.ui.ask;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.ui.account.LoginActivity;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.ResponseCallback;

class AskResponseListener implements ResponseCallback {
    final AskActivity activity;

    AskResponseListener(AskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        Toast.makeText(activity, "提交失败 请检查是否包含特殊字符或表情 ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        // The response arrives as raw bytes and is decoded with the platform default charset
        // before its code is read.
        handleResult((byte[])response);
    }

    public void handleResult(byte[] result) {
        // A missing code reads as 1 and lands in the generic failure branch.
        int code = JsonUtils.getInt(new String(result), "code", 1);
        activity.dismissLoading();
        if (code == 0) {
            activity.setResult(1);
            Toast.makeText(activity, R.string.submit_toast, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (code == 10009) { // session invalid
            Toast.makeText(activity, R.string.user_session_timeout, Toast.LENGTH_SHORT).show();
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            loginIntent.putExtra("from", 1005);
            activity.startActivity(loginIntent);
        } else {
            activity.showMessage(R.string.network_yichang);
        }
    }
}
