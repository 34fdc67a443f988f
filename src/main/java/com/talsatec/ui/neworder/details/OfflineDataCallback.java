/*
 * Handles order-detail replies for the offline obligation screen. On code 0 it parses the reply,
 * stores it on activity.orderDetail and posts it to the activity's handler. The mode given at
 * construction picks the message: 101 for mode 0, 102 for any other mode. Code 10009 toasts a
 * session timeout and navigates, other codes show the data-error message, and network errors
 * toast.
 */
package com.talsatec.ui.neworder.details;

import android.os.Message;
import android.widget.Toast;

import com.talsatec.activity.R;
import com.talsatec.app.AppManager;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

class OfflineDataCallback implements ResponseCallback{
    
    final OffLineObligationActivity activity;
    /**
     * Fixed for the life of the instance, so each kind of reload needs its own callback built with
     * the matching mode.
     */
    private final int mode;

    OfflineDataCallback(OffLineObligationActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.dismissLoading();
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object responseObject) {
		handleResult((JSONObject)responseObject);
	}
	
	public void handleResult(JSONObject responseObject) {
		activity.dismissLoading();

		// A reply with no "code" reads as 1 and is reported as a data error.
		int code = JsonUtils.getInt(responseObject, "code", 1);

		if (code == 0) {
			if (mode == 0){
				// orderDetail is assigned before the message is sent, so the activity's field
				// already holds the new detail when the handler runs.
				activity.orderDetail=activity.parseOrderDetail(responseObject);
				
				Message msg = new Message();
				msg.what = 101;
				msg.obj = activity.orderDetail;
				activity.handler.sendMessage(msg);
			}else {
				activity.orderDetail=activity.parseOrderDetail(responseObject);

				Message msg = new Message();
				msg.what = 102;
				msg.obj = activity.orderDetail;
				activity.handler.sendMessage(msg);
			}
		} else if (code == 10009) {
			Toast.makeText(activity, R.string.user_session_timeout,
					Toast.LENGTH_SHORT).show();
			AppManager.getInstance().navigate(4);
		}else{
			activity.showMessage(R.string.data_yichang);
		}

	}
}
