/*
 * Handles the change-email reply for ModifNameActivity, holding the address that was submitted. On
 * code 0 the address is written into the UserInfo cached under "user" and returned to the caller
 * as the "mailnum" extra with result code 10004 before the screen finishes. Code 10009 shows the
 * session message and opens LoginActivity with from 1002 without finishing this screen. Other
 * codes are logged and shown as a network error, and loading is dismissed before any branch runs.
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

class ModifMailResponseListener implements ResponseCallback {
	
	final ModifNameActivity activity;
	private final String newMail;

	ModifMailResponseListener(ModifNameActivity activity,String newMail) {
		this.activity = activity;
		this.newMail = newMail;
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
			//递交成功，让缓存中的该用户邮箱改变
			UserInfo user = (UserInfo) SharedPrefsUtils.getObject(activity, "user", null);
			user.setEmail(newMail);
			SharedPrefsUtils.putObject(activity, "user", user);
			//将修改的邮箱结果返回
			activity.resultIntent = new Intent();
			activity.resultIntent.putExtra("mailnum", newMail);
			activity.setResult(10004, activity.resultIntent);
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
