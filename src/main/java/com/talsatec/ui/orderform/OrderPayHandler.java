/*
 * Runs as OrderPayActivity's payHandler and drives the two steps after the pay-parameter request:
 * turning its reply into a launched payment, and acting on the payment result string.
 */
package com.talsatec.ui.orderform;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.talsatec.ui.orderform.pay.PayLauncher;
import com.talsatec.ui.orderform.pay.PayResult;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;

import org.json.JSONObject;

class OrderPayHandler extends Handler {
	final OrderPayActivity activity;
	
	OrderPayHandler(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String message;
		switch (msg.what) {
		case 101:
			message = (String) msg.obj;
			int code = JsonUtils.getInt(message, "code", -1);
			// On code 0, the payParams string from data goes to PayLauncher together with this
			// same handler; an empty string is used when it is missing.
			if (code == 0) {
				JSONObject data = JsonUtils.getJSONObject(message, "data",
						new JSONObject());
				String payInfo = JsonUtils.getString(data, "payParams", "");
				Logger.log(OrderPayActivity.TAG, payInfo, true);
				PayLauncher.pay(activity, activity.payHandler, payInfo);
				activity.dismissLoading();
				
			} else {
				// Any other code shows the failure dialog and clears paying so another method can
				// be tried.
				activity.showPayError();
				activity.dismissLoading();
				activity.paying = false;
			}
			break;
		case 1001:
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.getResultStatus();
			// Only this status moves on to asking the server for the order's pay state; 8000 only
			// shows a toast and keeps paying set, 6001 clears paying, and any other status goes to
			// the failure screen.
			if (TextUtils.equals(resultStatus, "9000")) {
				activity.queryPayStatus(true);
			} else {
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT)
							.show();
				} else if (TextUtils.equals(resultStatus, "6001")) {
					Toast.makeText(activity, "操作取消", Toast.LENGTH_SHORT)
							.show();
					activity.paying = false;
				} else {
					Logger.log(OrderPayActivity.TAG, resultStatus, 100);
					Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
					activity.jumpToResult(101);
				}
			}
			break;
		}
	}

}
