/*
 * Volley callback for one info-list page that hands the outcome to InfoFragment.sendMessage and
 * calls finishRefresh on both success and error.
 */
package com.talsatec.ui.asklist;

import android.view.View;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

class InfoResponseCallback implements ResponseCallback {
	final InfoFragment fragment;
	private final boolean showView;
	// The category and page this request asks for; the category may change before the reply.
	private final int category = InfoFragment.categoryIndex;
	private final int page;
	
	InfoResponseCallback(InfoFragment fragment, boolean showView, int page) {
		this.fragment = fragment;
		this.showView = showView;
		this.page = page;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.log(InfoFragment.TAG, error.toString(), true);
		// Errors send 101 with an empty payload, and the error view appears only when the request
		// was made with showView set.
		fragment.sendMessage(101, "", category, page);
		if (showView) {
			fragment.errorView.setVisibility(View.VISIBLE);
		}
		fragment.finishRefresh();
	}
	
	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}
	
	public void handleResponse(JSONObject response) {
		Logger.log(InfoFragment.TAG, response.toString(), true);
		// Success sends 100 with the raw JSON, tagged with the category and page captured at
		// construction rather than the current category.
		fragment.sendMessage(100, response, category, page);
		fragment.finishRefresh();
	}
}
