/*
 * Handles the password-change reply for ModifPassActivity. Loading is dismissed before anything
 * else, and code 0 shows success and closes the screen. Any non-zero code is logged first and then
 * mapped to a message: 10008 and 10007 get their own texts, and 10009 also opens LoginActivity
 * with from 1002. The rest, including an unreadable -1, show the generic failure.
 */
package com.talsatec.ui.account;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

class ModifPassResponseListener implements ResponseCallback {
	
	final ModifPassActivity activity;
	
	ModifPassResponseListener(ModifPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.logError(ModifPassActivity.TAG, "onErrorResponse", error.toString());
		activity.dismissLoading();
		// A transport error uses the same generic failure text as an unknown server code, so the
		// user sees no difference between them.
		activity.showMessage(R.string.modifpass_fail);
	}

	@Override
	public void onResponse(Object response) {
		byte[] bytes = (byte[]) response;
		handleResponse(bytes);
	}

	public void handleResponse(byte[] bytes) {
		Logger.logError(ModifPassActivity.TAG, "onResponse", bytes.toString());	
		activity.dismissLoading();
		String result = new String(bytes);
		int respCode = JsonUtils.getInt(result, "code", -1);

			if(respCode == 0) {
				//提交成功
				activity.showMessage(R.string.modifpass_succ);
				activity.finish();
			} else {
				String msg = String.valueOf(respCode);
				Logger.logError(ModifPassActivity.TAG, "onResponse Code", msg);
				if(respCode == 10008) {
					//新设置的登录密码与之前登录密码相同，请重新设置
					activity.showMessage(R.string.modifpass_pass_equal);
				} else if (respCode == 10007) {
					//原登录密码输入错误
					activity.showMessage(R.string.modifpass_oldpass_error);
				} else if(respCode == 10009){
					//会话过期，跳转到登录界面
					activity.showMessage(R.string.user_session_timeout);
					Intent loginIntent = new Intent(activity,LoginActivity.class);
					loginIntent.putExtra("from", 1002);
					activity.startActivity(loginIntent);
				} else {
					//其它错误
					activity.showMessage(R.string.modifpass_fail);
				}
			}
	}
}
