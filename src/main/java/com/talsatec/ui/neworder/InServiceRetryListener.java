package com.talsatec.ui.neworder;

import android.view.View;

/**
 * Retry for in-service orders: requests again with 10 and the saved page, then shows the list.
 */
class InServiceRetryListener implements View.OnClickListener {
	final OrderListFragment owner;
	private final int page;

	InServiceRetryListener(OrderListFragment orderListFragment, int page) {
		this.owner = orderListFragment;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		owner.loadServicingPage(10, page);
		owner.errorView.setVisibility(View.GONE);
		owner.listView.setVisibility(View.VISIBLE);
	}
}
