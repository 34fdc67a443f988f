/*
 * Receives the outcome of the send request queued by SendMailAcvity. Every path first dismisses
 * the loading indicator. A response whose "code" is 0 shows success and closes the screen. Any
 * other code, including the default -1 when the field is absent, shows a failure message and
 * leaves the screen open. A network error shows a toast instead.
 */
package com.talsatec.ui.sendmail;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

class SendMailCallback implements ResponseCallback {
    final SendMailAcvity activity;

    SendMailCallback(SendMailAcvity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // Assumes the request delivers a JSONObject; another type would fail the cast.
        handleResponse((JSONObject) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    	activity.dismissLoading();
    	activity.showToast("邮件发送失败了 请检查您的邮箱 ");
    }

    public void handleResponse(JSONObject response) {
    	activity.dismissLoading();
		int code = JsonUtils.getInt(response, "code", -1);
		if(code == 0){
			activity.showMessage(R.string.mail_sendsucceend);
			activity.finish();
		}else{
			activity.showMessage(R.string.mail_sendfailure);
		}
    }

}
