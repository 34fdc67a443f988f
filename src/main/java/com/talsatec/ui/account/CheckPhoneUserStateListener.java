/*
 * Parses the user-state lookup reply and writes the result into CheckPhoneActivity's shared
 * userState field, without checking the reply's code.
 */
package com.talsatec.ui.account;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

/**
 * Records the user state for a phone number in userState. CheckPhoneCodeListener reads this
 * later.
 */
class CheckPhoneUserStateListener implements ResponseCallback{

	final CheckPhoneActivity activity;
	
	CheckPhoneUserStateListener(CheckPhoneActivity activity) {
		this.activity = activity;	}	
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// On failure userState is left as it was and only a message is shown.
		Logger.logError(CheckPhoneActivity.TAG, "onErrorResponse", error.toString());
		//网络连接错误或服务错误
		activity.showMessage(R.string.getcode_fail);
	}

	@Override
	public void onResponse(Object response) {
		byte[] bytes = (byte[]) response;
		handleResponse(bytes);
	}

	public void handleResponse(byte[] bytes) {
		String result = new String(bytes);
		// A missing data object becomes an empty one, so userState falls to -1 instead of the
		// parse throwing.
		JSONObject jsonData = JsonUtils.getJSONObject(result, "data", new JSONObject());
		activity.userState =  JsonUtils.getInt(jsonData, "userState", -1);
	}
}
