/*
 * Sends each URL this client is asked about back into AgreementActivity's own web view through
 * loadUrl, then returns the default WebViewClient result.
 */
package com.talsatec.ui.product;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AgreementWebViewClient extends WebViewClient {
    final AgreementActivity activity;

    AgreementWebViewClient(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.activity.webView.loadUrl(url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
