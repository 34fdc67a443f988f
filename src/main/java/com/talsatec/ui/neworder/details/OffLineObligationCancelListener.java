/*
 * Handles the reply to a cancel-order request: code 0 sets result 106, shows a success toast and
 * finishes; code 10009 opens the login screen; any other code or a network error shows a failure
 * toast.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.widget.Toast;

import com.talsatec.activity.R;
import com.talsatec.ui.account.LoginActivity;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

class OffLineObligationCancelListener implements ResponseCallback {
	final OffLineObligationActivity activity;

	OffLineObligationCancelListener(OffLineObligationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		Logger.logError(OffLineObligationActivity.TAG, "onErrorResponse", error.toString());
		activity.showToast("取消订单失败!");
	}

	@Override
	public void onResponse(Object o) {
		handleCancelResponse((JSONObject)o);
	}

	public void handleCancelResponse(JSONObject response) {
		Logger.logError(OffLineObligationActivity.TAG, "onResponse", response.toString());
		// A missing code defaults to -1, which counts as a failure.
		int code = JsonUtils.getInt(response, "code", -1);
		if (code == 0) {
			// The result is set before finish so the launching screen receives 106.
			activity.setResult(106);
			activity.showToast("取消订单成功!");
			activity.finish();
		} else {
			if (code == 10009) {
				Toast.makeText(activity, R.string.user_session_timeout, Toast.LENGTH_SHORT).show();
				// The order screen is not finished here, so it stays beneath the login screen.
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.putExtra("from", 1005);
				activity.startActivity(intent);
			} else {
				activity.showToast("取消订单失败!");
			}
		}
	}
}
