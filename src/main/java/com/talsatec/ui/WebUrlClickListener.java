/*
 * Loads the URL given at construction into the activity's WebView on each click, then moves focus
 * to that view.
 */
package com.talsatec.ui;

import android.view.View;

class WebUrlClickListener implements View.OnClickListener {
	final WebViewActivity activity;
	private final String url;
	
	WebUrlClickListener(WebViewActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void onClick(View view) {
		activity.webView.loadUrl(url);
		activity.webView.requestFocus();
	}
}
