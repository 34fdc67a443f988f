/*
 * Handles the login reply for LoginActivity. Code 0 hands the raw JSON string to
 * handleLoginResponse, and 10017 shows a frozen-account toast. Every other code, including an
 * unreadable -1, shows the password-not-found message.
 */
package com.talsatec.ui.account;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

class LoginResponseListener implements ResponseCallback {
	
	final LoginActivity activity;
	
	LoginResponseListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.logError(activity.TAG, "onErrorResponse", error.toString());	
		//显示网络异常提示
		activity.showMessage(R.string.net_connect_error);
		activity.dismissLoading();	
	}

	@Override
	public void onResponse(Object response) {
		byte[] bytes = (byte[]) response;
		handleResponse(bytes);
	}

	public void handleResponse(byte[] bytes) {	
		String result = new String(bytes);		
		Logger.logError(activity.TAG, "onResponse", result);
		int respCode = JsonUtils.getInt(result, "code", -1);
	
		if(respCode == 0) {
			//登录成功
			activity.handleLoginResponse(result);
		} else if (respCode == 10017) {
			//10017	账号已冻结
			activity.showToast("账号已冻结");
		} else {
			//显示手机号码或登录密码不存在
			activity.showMessage(R.string.pass_not_exist);
		}
		// Runs after every branch, success included, so the indicator is cleared once
		// handleLoginResponse returns.
		activity.dismissLoading();	
	}
}
