/*
 * Handles the home-page data response. Code 0 shows the carousel, parses the JSON through the
 * fragment and binds the result, or shows the no-message view when parsing yields null. Any other
 * code, or a network error, dismisses the loading dialog and switches to the placeholder image and
 * the error view.
 */
package com.talsatec.ui.asklist;

import android.view.View;

import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

class HomeInfoResponseListener implements ResponseCallback {

	final CaishuijieFragment fragment;


	HomeInfoResponseListener(CaishuijieFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		Logger.logError("FragmentCaishuijie", "onErrorResponse", error.toString());
		this.fragment.getHostActivity().dismissLoading();
		// Unlike the city listener, these calls have no null checks, so the fragment's views must
		// already be bound when a response arrives.
		this.fragment.carouselLayout.setVisibility(View.GONE);
		this.fragment.imageView.setVisibility(View.VISIBLE);
		this.fragment.commonErrorView.setVisibility(View.VISIBLE);
		this.fragment.commonErrorView.setOnClickListener(this.fragment);
	}

	@Override
	public void onResponse(Object response) {
		handleJsonResponse((JSONObject) response);
	}

	public void handleJsonResponse(JSONObject response) {
		Logger.logError("FragmentCaishuijie", "onResponse", response.toString());
		// A missing "code" reads as -1 and is treated as failure.
		int code = JsonUtils.getInt(response, "code", -1);
		if (code == 0) {
			this.fragment.imageView.setVisibility(View.GONE);
			this.fragment.carouselLayout.setVisibility(View.VISIBLE);
			String homeInfoJson = response.toString();
			Logger.logError("FragmentCaishuijie", "homeInfoJson", homeInfoJson);
			// The parsed result is kept in the fragment's homeData field and is also bound.
			this.fragment.homeData = this.fragment.parseHomeData(homeInfoJson);
			if (this.fragment.homeData != null) {
				this.fragment.bindHomeData(this.fragment.homeData);
			} else {
				this.fragment.noMessageView.setVisibility(View.VISIBLE);
			}
		} else {
			Logger.logError("FragmentCaishuijie", new StringBuilder().append(code).toString());
			this.fragment.getHostActivity().dismissLoading();
			this.fragment.carouselLayout.setVisibility(View.GONE);
			this.fragment.imageView.setVisibility(View.VISIBLE);
			this.fragment.commonErrorView.setVisibility(View.VISIBLE);
			this.fragment.commonErrorView.setOnClickListener(this.fragment);
		}
	}
}
