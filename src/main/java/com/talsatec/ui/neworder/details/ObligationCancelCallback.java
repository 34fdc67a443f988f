/*
 * Response callback for an order-cancel request made from ObligationDetailsActivity. onResponse
 * casts the body to JSONObject, and handleCancelResponse branches on its code field. On success it
 * sets result 1, shows a toast and closes the page. Code 10009 shows the session-timeout message
 * and opens LoginActivity. Any other code shows a failure toast.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.ui.account.LoginActivity;
import com.talsatec.util.Logger;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

/**
 * 取消订单响应回调
 * 
 * 
 */
class ObligationCancelCallback implements ResponseCallback {
	
	final ObligationDetailsActivity activity;

	ObligationCancelCallback(ObligationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Network errors are logged and reported; the page stays open.
		Logger.logError(ObligationDetailsActivity.TAG, "onErrorResponse", error.toString());
		activity.showToast("取消订单失败!");
	}

	@Override
	public void onResponse(Object response) {
		handleCancelResponse((JSONObject) response);
	}

	/**
	 * 处理取消订单响应
	 * @param response json回应
	 */
	public void handleCancelResponse(JSONObject response) {
		Logger.logError(ObligationDetailsActivity.TAG, "onResponse", response.toString());

		// A missing code defaults to -1 and so lands in the failure branch.
		int retCode = JsonUtils.getInt(response, "code", -1);
		if (retCode == 0) { // 取消成功
			// Result code 1 is set only here, on a successful cancel, before finish hands it back
			// to the starting activity.
			activity.setResult(1);
			activity.showToast("取消订单成功!");
			activity.finish();
		} else if (retCode == 10009) { // session失效
			Toast.makeText(activity, R.string.user_session_timeout, Toast.LENGTH_SHORT).show();
			Intent toLogin = new Intent(activity, LoginActivity.class);
			toLogin.putExtra("from", 1005);
			// The details page is not finished here, so it stays under the login screen.
			activity.startActivity(toLogin);
		} else {
			activity.showToast("取消订单失败!");
		}
	}
}
