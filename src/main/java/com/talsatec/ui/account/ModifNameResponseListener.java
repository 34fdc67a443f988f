/*
 * Handles the nickname-change reply for ModifNameActivity, keeping the submitted name. Code 0
 * updates the nickname in the UserInfo cached under "user" and closes the screen without setting a
 * result. Code 10009 shows the session message and opens LoginActivity with from 1002 while this
 * screen stays open, and any other code is logged and shown as a network error. Loading is
 * dismissed before the branch, and a transport error shows the change-failed message.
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

class ModifNameResponseListener implements ResponseCallback {
	
	final ModifNameActivity activity;
	/**
	 * Used only on success to update the cached user; the reply itself is not read for it.
	 */
	private final String newName;

	ModifNameResponseListener(ModifNameActivity activity,String newName) {
		this.activity = activity;
		this.newName = newName;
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
			//提交成功,让缓存中的该用户信息改变
			UserInfo user = (UserInfo) SharedPrefsUtils.getObject(activity, "user", null);
			user.setNickName(newName);
			SharedPrefsUtils.putObject(activity, "user", user);
			activity.finish();
		} else if(respCode == 10009){
			//会话过期，跳转到登录界面
			activity.showMessage(R.string.user_session_timeout);
			Intent loginIntent = new Intent(activity,LoginActivity.class);
			loginIntent.putExtra("from", 1002);
			activity.startActivity(loginIntent);
		} else {
			//服务器错误
			String msg = String.valueOf(respCode);
			Logger.logError(activity.TAG, "onResponse Code", msg);
			activity.showMessage(R.string.net_connect_error);
		}

	}
}
