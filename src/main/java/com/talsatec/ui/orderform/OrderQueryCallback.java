/*
 * Handles replies to the order detail query used for payment polling, choosing between another
 * query, the result screen and login.
 */
package com.talsatec.ui.orderform;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.talsatec.ui.account.LoginActivity;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

class OrderQueryCallback implements ResponseCallback {
	final OrderPayActivity activity;
	
	OrderQueryCallback(OrderPayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// Cancels queue entries tagged with the empty string, then leaves with the query-failed
		// result type 102.
		activity.requestQueue.cancelAll("");
		activity.jumpToResult(102);
	}

	@Override
	public void onResponse(Object response) {
		onResponse((byte[]) response);
	}

	public void onResponse(byte[] response) {
		Logger.log(OrderPayActivity.TAG, new String(response), true);
		String result = new String(response);
		Logger.logError(OrderPayActivity.TAG, "onResponse", response.toString());
		int code = JsonUtils.getInt(result, "code", -1);
		if (code == 0) {
			JSONObject data = JsonUtils.getJSONObject(result, "data",
					new JSONObject());
			JSONObject detail = JsonUtils.getJSONObject(data, "detail",
					new JSONObject());
			// payStatus defaults to 0, so a reply without it is treated as unsettled and polled
			// again.
			String payState = JsonUtils.getString(detail, "payStatus", "0");
			if (payState.equals("0")) {
				// Not settled yet: query again after three seconds, without holding the main thread
				activity.retryCount += 3;
				activity.payHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						activity.queryPayStatus(true);
					}
				}, 3000);
			} else if (payState.equals("1")) {
				// Pay states 1 and 2 both count as paid and open the success result.
				activity.jumpToResult(100);
			} else if (payState.equals("2")) {
				activity.jumpToResult(100);
			}
		} else if (code == 10009) {
			activity.showToast("号码有效期已过，请重新登录");
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		} else {
			// Other codes are retried at once rather than after the delay, but each still spends 3
			// of the budget, so four such replies in a row lead to jumpToResult(102).
			activity.requestQueue.cancelAll("");
			activity.retryCount += 3;
			activity.queryPayStatus(true);
		}
	}

}
