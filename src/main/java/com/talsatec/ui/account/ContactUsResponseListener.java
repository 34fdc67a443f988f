/*
 * Handles the contact-info reply for ContactUsActivity by switching between three views: the
 * content layout, an error view and a no-message view. A transport error or a non-zero code hides
 * the content, shows the error view and routes taps on it to the activity's own click handler.
 * Code 0 parses the JSON through the activity and shows the content, or the no-message view when
 * parsing yields null. The loading indicator is dismissed on every path.
 */
package com.talsatec.ui.account;

import android.view.View;

import com.android.volley.VolleyError;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

class ContactUsResponseListener implements ResponseCallback {
	
	final ContactUsActivity activity;
	
	ContactUsResponseListener(ContactUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.logError("ContactUsActivity", "onErrorResponse",error.toString());
		activity.contentLayout.setVisibility(View.GONE);
		activity.errorView.setVisibility(View.VISIBLE);
		activity.errorView.setOnClickListener(activity);
		activity.dismissLoading();
	}

	@Override
	public void onResponse(Object response) {
		JSONObject json = (JSONObject) response;
		handleResponse(json);
	}

	public void handleResponse(JSONObject json) {
		Logger.logError("ContactUsActivity", "onResponse", json.toString());
		int respCode = JsonUtils.getInt(json, "code", -1);
		activity.dismissLoading();
		if(respCode == 0) {
			activity.errorView.setVisibility(View.GONE);
			String jsonInfo = json.toString();
			Logger.logError("ContactUsActivity", "JsonInfo", jsonInfo);
			// The parsed result is also kept on the activity as contactInfo, not only displayed.
			activity.contactInfo = activity.parseContactInfo(jsonInfo);

			if(activity.contactInfo != null) {
				activity.noMessageView.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.showContactInfo(activity.contactInfo);
			} else {
				activity.contentLayout.setVisibility(View.GONE);
				activity.noMessageView.setVisibility(View.VISIBLE);
			}
		} else {
			String msg = String.valueOf(respCode);
			Logger.logError("ContactUsActivity", msg);
			activity.contentLayout.setVisibility(View.GONE);
			activity.errorView.setVisibility(View.VISIBLE);
			activity.errorView.setOnClickListener(activity);	
		}
	}													
}
