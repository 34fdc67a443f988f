/*
 * Handles the in-service order detail reply and dismisses the loading indicator on every outcome.
 * Code 0 parses through parseOrderInfo and posts the detail to the activity's handler. Code 10009
 * shows a session timeout toast and navigates, and any other code shows the data-error message.
 */
package com.talsatec.ui.neworder.details;

import android.os.Message;
import android.widget.Toast;

import com.talsatec.activity.R;
import com.talsatec.app.AppManager;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

/**
 * Parses the in-service order detail and posts it to handler as message 101.
 */
class OrderDataCallback implements ResponseCallback{
    
    final OrderInServiceActivity activity;

    OrderDataCallback(OrderInServiceActivity activity) {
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
		activity.dismissLoading();
		// A missing "code" is read as 1, which lands in the data-error branch.
		int code = JsonUtils.getInt(responseObject, "code", 1);

		if (code == 0) {
			// The field is set before posting because OrderServiceHandler reads payStatus from
			// activity.orderDetail rather than from the message object.
			activity.orderDetail = activity.parseOrderInfo(responseObject);
			Message msg = new Message();
			msg.what = 101;
			msg.obj = activity.orderDetail;
			activity.handler.sendMessage(msg);
		}else if(code == 10009){
			Toast.makeText(activity,R.string.user_session_timeout,
					Toast.LENGTH_SHORT).show();
			AppManager.getInstance().navigate(4);
		}else{
			activity.showMessage(R.string.data_yichang);
		}

	}
}
