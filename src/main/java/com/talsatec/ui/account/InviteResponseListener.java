/*
 * Processes the reply to InviteActivity's invite-code submission, keeping the submitted code for
 * the success path. Every reply first dismisses the loading indicator, and a transport error shows
 * the change-failed message. Code 0 also writes the code into the UserInfo cached under "user" in
 * shared preferences so later reads see it. Code 10009 opens LoginActivity with a from extra of
 * 1002 while this screen stays open, and any other code is logged and shown as a network error.
 */
package com.talsatec.ui.account;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.model.UserInfo;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;
import com.talsatec.util.SharedPrefsUtils;

/**
 * Handles the invite reply. On success the submitted code is shown as the discount code.
 */
class InviteResponseListener implements ResponseCallback {
	
	final InviteActivity activity;
	/**
	 * The invite code sent in the request; the reply is not read for it.
	 */
	private final String code;

	InviteResponseListener(InviteActivity activity,String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.logError(activity.TAG, "onErrorResponse", error.toString());
		activity.dismissLoading();
		activity.showMessage(R.string.user_change_fail);
	}

	@Override
	public void onResponse(Object response) {
		byte[] bytes = (byte[]) response;
		handleResponse(bytes);
	}

	public void handleResponse(byte[] bytes) {
		Logger.logError(activity.TAG, "onResponse", bytes.toString());	
		activity.dismissLoading();
		String result = new String(bytes);
		int respCode = JsonUtils.getInt(result, "code", -1);

		if(respCode == 0) {
			activity.showDiscountCode(code);
			UserInfo user = (UserInfo) SharedPrefsUtils.getObject(activity, "user", null);
			user.setInviteCode(code);
			SharedPrefsUtils.putObject(activity, "user", user);
		} else if(respCode == 10009){
			//会话过期,跳转到登录界面
			activity.showMessage(R.string.user_session_timeout);
			Intent loginIntent = new Intent(activity,LoginActivity.class);
			loginIntent.putExtra("from", 1002);
			activity.startActivity(loginIntent);

		} else {
			//服务错误
			String msg = String.valueOf(respCode);
			Logger.logError(activity.TAG, "onResponse Code", msg);
			activity.showMessage(R.string.net_connect_error);
		}

	}
}
