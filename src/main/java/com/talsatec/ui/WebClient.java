package com.talsatec.ui;

import android.webkit.WebViewClient;

/**
 * Keeps the pages that WebViewActivity opens inside its own web view.
 */
class WebClient extends WebViewClient {
	/**
	 * The activity this client was created for. It is final, so it never changes.
	 */
	final WebViewActivity activity;

	WebClient(WebViewActivity activity) {
		this.activity = activity;
	}
}
