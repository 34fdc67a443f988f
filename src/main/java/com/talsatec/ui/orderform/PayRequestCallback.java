/*
 * Receives the pay-parameter reply and hands the raw body to OrderPayActivity's handler under the
 * request type chosen at construction, or resets the payment state on a network error.
 */
package com.talsatec.ui.orderform;

import com.android.volley.VolleyError;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

class PayRequestCallback implements ResponseCallback {
	final OrderPayActivity activity;
	private final int requestType;
	
	PayRequestCallback(OrderPayActivity activity, int type) {
		this.activity = activity;
		requestType = type;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// Clears paying first so the user can tap a method again after the dialog.
		activity.paying = false;
		activity.dismissLoading();
		activity.requestQueue.cancelAll("");
		activity.showPayError();
	}

	@Override
	public void onResponse(Object response) {
		onResponse((byte[]) response);
	}

	public void onResponse(byte[] response) {
		Logger.log(OrderPayActivity.TAG, new String(response),
				true);
		activity.postMessage(requestType, new String(response));
	}

}
