/*
 * Receives the reply to the order detail request of the offline paid screen; both paths first
 * dismiss the loading indicator. A success is parsed by the activity and posted to its handler as
 * message 101, and failures end in a toast or a navigation.
 */
package com.talsatec.ui.neworder.details;

import android.os.Message;
import android.widget.Toast;

import com.talsatec.activity.R;
import com.talsatec.app.AppManager;
import com.talsatec.model.order.OrderDetail;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

class OffLineAccountPaidResponseListener implements ResponseCallback {
	
	final OffLineAccountPaidActivity activity;
	
	OffLineAccountPaidResponseListener(OffLineAccountPaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.dismissLoading();
		Toast.makeText(activity, R.string.network_yichang, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object o) {
		handleResponse((JSONObject)o);
	}

	public void handleResponse(JSONObject response) {
		activity.dismissLoading();
		// A missing code defaults to 1, so a reply without one falls through to the generic
		// network error message.
		int code = JsonUtils.getInt(response, "code", 1);
		if (code == 0) {
			OrderDetail detail = activity.parseOrderDetail(response);
			Message msg = new Message();
			msg.what = 101;
			msg.obj = detail;
			activity.handler.sendMessage(msg);
		} else {
			// Code 10009 is handled as an expired session: a timeout toast, then navigate(4).
			if (code == 10009) {
				Toast.makeText(activity, R.string.user_session_timeout, Toast.LENGTH_SHORT).show();
				AppManager.getInstance().navigate(4);
			} else {
				activity.showMessage(R.string.network_yichang);
			}
		}
	}
}
