/*
 * Handles the server's reply to a submitted phone verification code for CheckPhoneActivity. On a
 * transport error it resets the get-code button and stops the countdown so a new code can be
 * requested. On code 0 it opens SetPassActivity with the phone, the activity's source and the
 * userState recorded earlier, then closes the check screen. Other known codes only show a message
 * and leave the screen open.
 */
package com.talsatec.ui.account;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

class CheckPhoneCodeListener implements ResponseCallback {
	
	/**
	 * The number the code was sent to, passed on to SetPassActivity as the phone extra.
	 */
	private final String phone;
	final CheckPhoneActivity activity;

	CheckPhoneCodeListener(CheckPhoneActivity activity,String phone) {
	this.activity = activity;
	this.phone = phone;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.logError(CheckPhoneActivity.TAG, "onErrorResponse", error.toString());
		activity.dismissLoading();   //提交验证码时的圆圈弹窗取消掉
		activity.showMessage(R.string.net_connect_error);
		activity.getCodeButton.setText(R.string.get_auth_code);
		// Cancels the pending countdown task so it does not run again after the button has been
		// reset.
		activity.countdownHandler.removeCallbacks(activity.countdownTask);
		activity.getCodeButton.setClickable(true);
	}

	@Override
	public void onResponse(Object response) {
		byte[] bytes = (byte[]) response;
		handleResponse(bytes);
	}

	public void handleResponse(byte[] bytes) {
		Logger.logError(CheckPhoneActivity.TAG, "onResponse", new String(bytes));
		String result = new String(bytes);
		// A reply without a readable code becomes -1 and takes the else branch, which shows no
		// message for it.
		int respCode = JsonUtils.getInt(result, "code", -1);
		if(respCode == 0) {
			activity.dismissLoading();
			// The phone_exist notice appears only when userState is 1 and source is not 1001; the
			// move to SetPassActivity happens either way.
			if(activity.userState == 1 && activity.source != 1001) {
				activity.showMessage(R.string.phone_exist);
			}
			Intent setPassIntent = new Intent(activity,SetPassActivity.class);
			setPassIntent.putExtra("from", activity.source);
			setPassIntent.putExtra("phone", phone);
			// userState comes from CheckPhoneUserStateListener. It
			// is 0 if that reply never came.
			setPassIntent.putExtra("type", activity.userState);
			activity.startActivity(setPassIntent);
			activity.finish();
		} else {
			activity.dismissLoading();
			if(respCode == 10001) {
				//验证码错误
				activity.showMessage(R.string.code_error);
			}
			if(respCode == 10002) {
				//验证码已过期
				activity.showMessage(R.string.code_timeout);
			}
			if(respCode == 10013) {
				//该验证码已经使用过
				activity.showMessage(R.string.code_used);			
			}
		}
	}
}
