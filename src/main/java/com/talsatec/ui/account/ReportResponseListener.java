/*
 * Handles the report-submission reply for ReportActivity, dismissing loading first. Code 0 shows
 * success and closes the screen, and 10009 shows the session message and opens LoginActivity. Any
 * other code shows a network error and then logs the code, while a transport error shows the
 * report-failed message.
 */
package com.talsatec.ui.account;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

class ReportResponseListener implements ResponseCallback {
	
	final ReportActivity activity;
	
	ReportResponseListener(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.logError(ReportActivity.TAG, "onErrorResponse", error.toString());
		activity.dismissLoading();
		activity.showMessage(R.string.report_fail);
	}

	@Override
	public void onResponse(Object response) {
		byte[] bytes = (byte[]) response;
		handleResponse(bytes);
	}

	public void handleResponse(byte[] bytes) {
		Logger.logError(ReportActivity.TAG, "onResponse", bytes.toString());	
		activity.dismissLoading();

		String result = new String(bytes);
		int respCode = JsonUtils.getInt(result, "code", -1);

		if(respCode == 0) {
			//数据提交成功
			activity.showMessage(R.string.report_succ);
			activity.finish();
		} else if(respCode == 10009){
			//当前用户会话已过期
			activity.showMessage(R.string.user_session_timeout);
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			// Unlike the edit screens, this login intent carries no from extra, and the report
			// screen is not finished.
			activity.startActivity(loginIntent);
		} else {
			//提交错误或其它页面错误
			activity.showMessage(R.string.net_connect_error);
			String msg = String.valueOf(respCode);
			Logger.logError(ReportActivity.TAG, "Response Code", msg);
		}

	}
}
