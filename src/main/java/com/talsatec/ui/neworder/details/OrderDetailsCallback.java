/*
 * Response callback for an order-detail request from ObligationDetailsActivity. Both outcomes
 * first dismiss the loading indicator. A successful body is parsed by the activity and posted to
 * its handler as message 101 when requestType is 0, or as 102 otherwise, so the view work happens
 * in ObligationDetailsHandler. Code 10009 shows the session-timeout text and navigates with the
 * value 4. Other codes show a generic error toast.
 */
package com.talsatec.ui.neworder.details;

import android.os.Message;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.app.AppManager;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

/**
 * 
 * 将订单信息封装成订单子项回调
 * 
 * 
 */
class OrderDetailsCallback implements ResponseCallback {
	
	final ObligationDetailsActivity activity;

	/**
	 * 请求类型 0为显示详情，其他为跳转支付
	 */
	private final int requestType;

	OrderDetailsCallback(ObligationDetailsActivity activity, int requestType) {
		this.activity = activity;
		this.requestType = requestType;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoading();
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		handleOrderResponse((JSONObject) response);
	}

	/**
	 * 处理订单响应
	 * @param response json回应
	 */
	public void handleOrderResponse(JSONObject response) {
		activity.dismissLoading();
		// Unlike the cancel callback, a missing code defaults to 1, which falls into the generic
		// error branch.
		int retCode = JsonUtils.getInt(response, "code", 1);
		if (retCode == 0) { // 成功
			if (requestType == 0) {
				activity.orderDetail = activity.parseOrder(response);
				Message message = new Message();
				message.what = 101;
				message.obj = activity.orderDetail;
				activity.handler.sendMessage(message);
			} else {
				activity.orderDetail = activity.parseOrder(response);
				Message message = new Message();
				message.what = 102;
				message.obj = activity.orderDetail;
				activity.handler.sendMessage(message);
			}
		} else if (retCode == 10009) { // session失效
			Toast.makeText(activity, R.string.user_session_timeout, Toast.LENGTH_SHORT).show();
			AppManager.getInstance().navigate(4);
		} else {
			Toast.makeText(activity, "请求异常", Toast.LENGTH_SHORT).show();
		}
	}
}
