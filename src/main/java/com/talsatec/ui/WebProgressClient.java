/*
 * Calls hideProgress on the activity once the page reports progress 100; every value, including
 * 100, is then passed on to the base client.
 */
package com.talsatec.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
	final WebViewActivity activity;
	
	WebProgressClient(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if(newProgress == 100) {
			activity.hideProgress();
		}
		super.onProgressChanged(view, newProgress);
	}
}
