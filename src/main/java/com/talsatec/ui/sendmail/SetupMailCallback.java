/*
 * Receives the outcome of the send request queued by SetupMailNumActivity and remembers which
 * address was sent. On a "code" of 0 it returns the address to the caller with result code 10004,
 * which SendMailAcvity listens for. It also writes the address into the saved user object and
 * closes the screen. Any other code, or a missing one that defaults to -1, shows a failure message
 * and keeps the screen open so the user can retry.
 */
package com.talsatec.ui.sendmail;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.model.UserInfo;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.ResponseCallback;
import com.talsatec.util.SharedPrefsUtils;

import org.json.JSONObject;

class SetupMailCallback implements ResponseCallback {
    final SetupMailNumActivity activity;
    /**
     * The address typed by the user, kept here because the response does not echo it back.
     */
    private final String mailNum;

    SetupMailCallback(SetupMailNumActivity activity, String mailNum) {
        this.activity = activity;
        this.mailNum = mailNum;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    	activity.dismissLoading();
    	activity.showToast("邮件发送失败了 请检查您的邮箱");
    }

    public void handleResponse(JSONObject response) {
    	activity.dismissLoading();

		int code = JsonUtils.getInt(response, "code", -1);
		if(code == 0){
			// Reuses the activity's package-visible intent field to carry the result.
			activity.intent = new Intent();
			activity.intent.putExtra("mailnum",  mailNum);
			// The result is set before finish() so it is delivered to the launching screen.
			activity.setResult(10004,  activity.intent);
			// Requires a user object already saved under "user", since the fallback passed here is
			// null.
			UserInfo user = (UserInfo) SharedPrefsUtils.getObject(activity, "user", null);
			user.setEmail(mailNum);
			// Saving the address here means SendMailAcvity shows it the next time it reads the
			// user object.
			SharedPrefsUtils.putObject(activity, "user", user);
			activity.showMessage(R.string.mail_sendsucceend);
			activity.finish();
		}else{
			activity.showMessage(R.string.mail_sendfailure);
		}
    }

}
