/*
 * Handles the version-check reply for MoreSetActivity by comparing the server's version string
 * with the app's versionName. A match shows an up-to-date toast. Any other string, not only a
 * higher version, shows an update toast and opens the download URL with an ACTION_VIEW intent. A
 * non-zero code or a transport error shows the lookup-failed toast.
 */
package com.talsatec.ui.account;

import android.content.Intent;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

class VersionCheckResponseListener implements ResponseCallback {
	
	final MoreSetActivity activity;
	
	VersionCheckResponseListener(MoreSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showToast("获取版本信息失败");
	}

	@Override
	public void onResponse(Object response) {
		JSONObject json = (JSONObject) response;
		handleResponse(json);
	}

	public void handleResponse(JSONObject json) {
		Logger.logError(activity.TAG, "onResponse", json.toString());	
		int respCode = JsonUtils.getInt(json, "code", -1);
		JSONObject object = JsonUtils.getJSONObject(json, "data", new JSONObject());

		if(respCode == 0) {
			// A reply without a version defaults to the current versionName and so counts as up to
			// date.
			String newVersion = JsonUtils.getString(object, "version", activity.versionName);
			// A reply without a url falls back to a fixed web address, which is then opened as the
			// download page.
			String download_url = JsonUtils.getString(object, "url", "http://wap.baidu.com");

			if(newVersion.equals(activity.versionName)) {
				//当前已是最新版本，不需要更新，弹窗提示“当前已是最新版本”
				activity.showToast("当前已是最新版本");
			} else {
				//提示版本更新
				activity.showToast("请更新版本");
				Uri uri = Uri.parse(download_url);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				activity.startActivity(intent);
			}
		} else {
			activity.showToast("获取版本信息失败");
		}
	}
}
