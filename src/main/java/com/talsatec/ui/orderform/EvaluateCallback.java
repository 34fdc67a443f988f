/*
 * Handles the server's reply to a rating submission for EvaluateActivity, hiding its loading
 * indicator and choosing a toast and exit path from the reply's code.
 */
package com.talsatec.ui.orderform;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.talsatec.ui.account.LoginActivity;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

class EvaluateCallback implements ResponseCallback {
	final EvaluateActivity activity;

	EvaluateCallback(EvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.logError(EvaluateActivity.TAG, "onErrorResponse",
				error.toString());
		activity.dismissLoading();
		activity.showToast("提交失败");
	}

	@Override
	public void onResponse(Object response) {
		// Expects the queue to hand over a byte array; any other type throws ClassCastException on
		// this cast.
		onResponse((byte[]) response);
	}

	public void onResponse(byte[] response) {
		Logger.logError(EvaluateActivity.TAG, "onResponse", new String(response));
		activity.dismissLoading();
		String json = new String(response);
		// -1 is the default passed in; it matches no listed code, so an unreadable code ends in
		// the final failure branch.
		int code = JsonUtils.getInt(json, "code", -1);
		if (code == 0) {
			activity.showToast("评价成功");
			// Codes 0 and 40001 both set result 10002 and close the screen, so the caller gets the
			// same result for both.
			activity.setResult(10002);
			activity.finish();
		} else if (code == 10009) {
			activity.showToast("号码有效期已过，请重新登录");
			// The rating screen stays open underneath the login screen.
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		} else if (code == 40001) {
			activity.showToast("订单已评价");
			activity.setResult(10002);
			activity.finish();
			Logger.logError(EvaluateActivity.TAG, "Response Code",
					String.valueOf(code));
		} else {
			activity.showToast("提交失败");
			activity.dismissLoading();
			Logger.logError(EvaluateActivity.TAG, "Response Code",
					String.valueOf(code));
		}
	}

}
