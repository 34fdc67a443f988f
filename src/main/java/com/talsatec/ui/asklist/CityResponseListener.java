/*
 * Handles the city-list response for the home fragment. Code 0 swaps the placeholder image back
 * for the carousel and stores the raw JSON in shared preferences. It then resolves a city code
 * from that JSON through the fragment and loads the main page for that code. Any other code, or a
 * network error, hides the carousel and shows the placeholder and the error view; tapping the
 * error view goes to the fragment's onClick.
 */
package com.talsatec.ui.asklist;

import android.text.TextUtils;
import android.view.View;

import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;
import com.talsatec.util.SharedPrefsUtils;

import org.json.JSONObject;

class CityResponseListener implements ResponseCallback {

	final CaishuijieFragment fragment;

	CityResponseListener(CaishuijieFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		Logger.logError("FragmentCaishuijie", "onErrorResponse", error.toString());
		// This only acts when all three views exist and the carousel is still the one showing. A
		// second error after the error view is already up changes nothing.
		if ((this.fragment.carouselLayout != null) && (this.fragment.imageView != null) && (this.fragment.commonErrorView != null)
				&& (this.fragment.carouselLayout.isShown()) && (!this.fragment.imageView.isShown()) && (!this.fragment.commonErrorView.isShown())) {
			this.fragment.carouselLayout.setVisibility(View.GONE);
			this.fragment.imageView.setVisibility(View.VISIBLE);
			this.fragment.commonErrorView.setVisibility(View.VISIBLE);
			this.fragment.commonErrorView.setOnClickListener(this.fragment);
		}
	}

	@Override
	public void onResponse(Object response) {
		// The queue must deliver a JSONObject; anything else throws ClassCastException here.
		handleJsonResponse((JSONObject) response);
	}

	public void handleJsonResponse(JSONObject response) {
		Logger.logError("FragmentCaishuijie", "onResponse", response.toString());
		// A response without "code" reads as -1 and takes the failure branch.
		int code = JsonUtils.getInt(response, "code", -1);
		Logger.log("FragmentCaishuijie", "cityJsonCode", code);
		if (code == 0) {
			// The guard mirrors the error path: the carousel is restored only if the placeholder
			// is what is currently showing.
			if ((this.fragment.imageView != null) && (this.fragment.carouselLayout != null) && (this.fragment.imageView.isShown())
					&& (!this.fragment.carouselLayout.isShown())) {
				this.fragment.imageView.setVisibility(View.GONE);
				this.fragment.carouselLayout.setVisibility(View.VISIBLE);
			}
			this.fragment.cityListJson = response.toString();
			if (!TextUtils.isEmpty(this.fragment.cityListJson)) {
				SharedPrefsUtils.putString(this.fragment.getHostActivity(), "homePageCityList", this.fragment.cityListJson);
				// The derived city code is kept on the fragment as well as being passed to
				// loadMainPage.
				this.fragment.cityCode = this.fragment.parseCities(this.fragment.cityListJson);
				this.fragment.loadMainPage(this.fragment.cityCode);
			} else {
				this.fragment.loadMainPage("000100010001");
			}
		} else {
			Logger.logError("FragmentCaishuijie", new StringBuilder().append(code).toString());
			if ((this.fragment.imageView != null) && (this.fragment.carouselLayout != null) && (this.fragment.commonErrorView != null)
					&& (this.fragment.carouselLayout.isShown()) && (!this.fragment.imageView.isShown()) && (!this.fragment.commonErrorView.isShown())) {
				this.fragment.carouselLayout.setVisibility(View.GONE);
				this.fragment.imageView.setVisibility(View.VISIBLE);
				this.fragment.commonErrorView.setVisibility(View.VISIBLE);
				this.fragment.commonErrorView.setOnClickListener(this.fragment);
			}
		}
	}
}
