/*
 * Click handler for the error view that calls loadCompletePage directly, with 10 items and the
 * page captured at construction, with no connectivity check, then hides the error view and shows
 * the list again.
 */
package com.talsatec.ui.neworder;

import android.view.View;

class CompleteRetryListener implements android.view.View.OnClickListener {
	final OnlineOrderFragment2 fragment;
	private final int page;

	CompleteRetryListener(OnlineOrderFragment2 onlineOrderFragment2, int page) {
		this.fragment = onlineOrderFragment2;
		this.page = page;
	}

	@Override
	public void onClick(View param) {
		fragment.loadCompletePage(10, this.page);
		fragment.errorView.setVisibility(View.GONE);
		fragment.listView.setVisibility(View.VISIBLE);
	}
}
