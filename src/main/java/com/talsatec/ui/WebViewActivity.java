/*
 * Shows the page whose address arrives in the weburl extra, with the webtitle extra as its title.
 * With a network, loadPageContent loads the URL, opens the default loading dialog, configures the
 * WebView and installs its clients; the progress client later calls hideProgress. Without a
 * network, the WebView is replaced by a no-network view that retries when tapped. Leaving through
 * the back button, the Back key or a pause reloads the page and clears its cache and history.
 */
package com.talsatec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.util.NetworkUtils;

/**
 * @UseDesc 显示网页的Activity
 * 
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	WebView webView;
	private ProgressBar progressBar;
	private String url;// 待打开的链接
	private String pageTitle;// 网页标题
	private ImageView backButton;
	private TextView titleView;
	private View noNetworkView;
	private ImageView progressImage;

	private void loadPage(String url) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadPageContent(url);
		} else {
			dismissLoading();
			webView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);
			noNetworkView.setOnClickListener(this);
		}
	}

	private void loadPageContent(String url) {
		// The views are swapped back only while the no-network view is showing; on a first load,
		// with the WebView already visible, nothing changes here.
		if (webView != null && !webView.isShown()) {
			if (noNetworkView != null && noNetworkView.isShown()) {
				noNetworkView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				noNetworkView.setOnClickListener(new WebUrlClickListener(this,
						url));
			}
		}
		webView.loadUrl(url);// 加载图文页面
		webView.requestFocus();
		// The dialog from showDefaultLoading finishes this activity if cancelled with Back, and
		// hideProgress dismisses it when the page is done.
		showDefaultLoading();
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 开启JS支持
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);// 设置可以支持缩放
		webSettings.setBuiltInZoomControls(true);// 设置出现缩放工具
		webSettings.setDisplayZoomControls(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Cached copies are used whenever present, even if expired, and the network is used only
		// on a cache miss.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 设置缓存
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webView.setWebChromeClient(new WebProgressClient(this));
		webView.setWebViewClient(new WebClient(this));
	}

	/**
	 * Called by WebProgressClient when the page has finished loading.
	 */
	void hideProgress() {
		dismissLoading();
		progressBar.setVisibility(View.GONE);
		progressImage.setVisibility(View.GONE);
	}

	private void clearWebView() {
		webView.reload();
		webView.clearCache(true);
		webView.clearHistory();
	}

	protected void bindViews() {
		webView = (WebView) this.findViewById(R.id.webview_html);
		titleView = (TextView) this.findViewById(R.id.titlebar_talsatec_title);
		backButton = (ImageView) this.findViewById(R.id.titlebar_talsatec_back);
		progressBar = (ProgressBar) this
				.findViewById(R.id.web_progressbar_id);
		noNetworkView = findViewById(R.id.activity_web_view_no_network);
		progressImage = (ImageView) this
				.findViewById(R.id.web_progressbar__inside);
	}

	/**
	 * getExtras() is dereferenced directly, so this activity must be started with extras.
	 */
	protected void initData() {
		Intent intent = getIntent();
		url = intent.getExtras().getString("weburl");
		pageTitle = intent.getExtras().getString("webtitle");
		titleView.setText(pageTitle);
		// trim() never returns null, so only a null url skips loading; a blank url is still passed
		// on.
		if (url != null && url.trim() != null) {
			loadPage(url);
		}
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_talsatec_back:
			clearWebView();
			finish();
			break;
		// Retry tap: if the network has returned, the stored url is loaded; otherwise the
		// no-network view stays up and keeps this listener.
		case R.id.activity_web_view_no_network:
			if (NetworkUtils.isNetworkAvailable(this)) {
				loadPageContent(url);
			} else {
				dismissLoading();
				webView.setVisibility(View.GONE);
				noNetworkView.setVisibility(View.VISIBLE);
				noNetworkView.setOnClickListener(this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		bindViews();
		initData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.web_view, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The WebView steps back in history and is cleared, then the default key handling still
		// runs, since the key is not consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			clearWebView();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Every pause reloads the page and wipes its cache and history, so returning to the screen
		// keeps no earlier pages in its history.
		clearWebView();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
