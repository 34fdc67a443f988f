/*
 * Handles the profile reply for AccountFragment; a network error or a handled code ends in
 * refreshUserView, which draws from stored data.
 */
package com.talsatec.ui.asklist;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;
import com.talsatec.util.SharedPrefsUtils;

class UserInfoCallback implements ResponseCallback {
	final AccountFragment fragment;
	
	UserInfoCallback(AccountFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.log(AccountFragment.TAG, "Get Info Fail:" + error.toString(), true);
		//刷新界面
		fragment.refreshUserView();
	}
	
	@Override
	public void onResponse(Object response) {
		handleUserInfo((JSONObject) response);
	}
	
	public void handleUserInfo(JSONObject response) {
		Logger.log(AccountFragment.TAG, "User Info:" + response.toString(), true);
		// A missing code reads as -1 and, like any code other than 0 or 10009, stores nothing and
		// redraws nothing.
		int code = JsonUtils.getInt(response, "code", -1);
		if (code == 0) {
			// parseUserInfo must store the profile before refreshUserView reads it back.
			fragment.parseUserInfo(response);
			//刷新界面
			fragment.refreshUserView();			
		}else if (code == 10009) {
			// 会话已过期
			fragment.getHostActivity().showMessage("号码有效期已过，请重新登录");
			SharedPrefsUtils.putBoolean(fragment.getHostContext(), "is_login", false);
			//刷新界面
			fragment.refreshUserView();	
		}
	}
}
