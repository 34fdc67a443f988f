/*
 * Handles the reply to setting a password or registering in SetPassActivity, dismissing loading
 * before any branch. Code 0 passes the raw reply to saveLoginUser, 10009 shows the session message
 * and opens LoginActivity, and 10008 reports that the new password matches the old one. Every
 * other code, including an unreadable -1, shows a server error, while a transport error shows a
 * network error instead.
 */
package com.talsatec.ui.account;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

class SetPassResponseListener implements ResponseCallback {
	
	final SetPassActivity activity;
	
	SetPassResponseListener(SetPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.logError(SetPassActivity.TAG, "onErrorResponse", error.toString());
		activity.showMessage(R.string.net_connect_error);
		activity.dismissLoading();
	}

	@Override
	public void onResponse(Object response) {
		byte[] bytes = (byte[]) response;
		handleResponse(bytes);
	}

	public void handleResponse(byte[] bytes) {
		Logger.logError(SetPassActivity.TAG, "onResponse", bytes.toString());
		activity.dismissLoading();

		String result = new String(bytes);
		int respCode = JsonUtils.getInt(result, "code", -1);
		if(respCode == 0) {
			//设置登录密码或注册成功后把登录结果保存到本地
			activity.saveLoginUser(result);
		} else if(respCode == 10009){
			//当前用户会话已过期
			activity.showMessage(R.string.user_session_timeout);
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			activity.startActivity(loginIntent);
		} else if (respCode == 10008) {
			//新设置的密码与原密码相同
			activity.showMessage(R.string.register_setpass_equal);
		} else {
			activity.showMessage(R.string.net_server_error);
		}
	}
}
