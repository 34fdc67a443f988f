/*
 * Handles the reply to the paid-order detail request. A code of 0 parses the JSON through
 * activity.parseOrder and posts the result to the activity's handler, so the screen is filled on
 * the handler's thread. Code 10009 reports a session timeout and navigates away, and any other
 * code, or a network failure, shows an error toast.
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

/**
 * Parses the paid order and posts it to handler as message 101.
 */
class AccountPaidDataCallback implements ResponseCallback{
    
    final AccountPaidActivity activity;

    AccountPaidDataCallback(AccountPaidActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.dismissLoading();
		Toast.makeText(activity,R.string.network_yichang,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object responseObject) {
		handleResult((JSONObject)responseObject);
	}
	
	public void handleResult(JSONObject responseObject) {
		// The loading indicator is dismissed before any branch, so it closes whether the reply
		// succeeds or fails.
		activity.dismissLoading();
		// A reply without "code" reads as 1 and falls to the generic data-error toast.
		int code = JsonUtils.getInt(responseObject, "code", 1);

		if (code == 0) {
			OrderDetail detail = activity.parseOrder(responseObject);
			
			Message msg = new Message();
			msg.what = 101;
			msg.obj = detail;
			activity.handler.sendMessage(msg);
		}else if(code == 10009){
			Toast.makeText(activity,R.string.user_session_timeout,
					Toast.LENGTH_SHORT).show();
			// 10009 is the only code treated as session expiry; it calls AppManager's navigate
			// with 4.
			AppManager.getInstance().navigate(4);
		}else{
			Toast.makeText(activity,R.string.data_yichang,
					Toast.LENGTH_SHORT).show();
		}
		
	}
}
