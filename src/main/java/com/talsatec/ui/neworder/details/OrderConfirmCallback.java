/*
 * Handles the reply to confirming that an in-service order is complete. On code 0 it sets result
 * code 105, shows a confirmation toast and finishes the activity, so the launching screen receives
 * 105. Code 10009 reports a session timeout and navigates with 4, and any other code shows the
 * data-error message.
 */
package com.talsatec.ui.neworder.details;

import android.widget.Toast;

import com.talsatec.activity.R;
import com.talsatec.app.AppManager;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

class OrderConfirmCallback implements ResponseCallback{
    
    final OrderInServiceActivity activity;

    OrderConfirmCallback(OrderInServiceActivity activity) {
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
		int code = JsonUtils.getInt(responseObject, "code", 1);

		if (code == 0) {
			// The result has to be set before finish so that the caller receives 105.
			activity.setResult(105);
			activity.showToast("订单已确认完成");
			activity.finish();
		}else if(code == 10009){
			Toast.makeText(activity, R.string.user_session_timeout, 
					Toast.LENGTH_SHORT).show();
			AppManager.getInstance().navigate(4);
		}else{
			activity.showMessage(R.string.data_yichang);
		}
	}

}
