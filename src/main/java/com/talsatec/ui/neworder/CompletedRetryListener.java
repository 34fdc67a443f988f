package com.talsatec.ui.neworder;

import android.view.View;

/**
 * Retry for completed orders: requests again with 10 and the saved page, then shows the list.
 */
class CompletedRetryListener implements View.OnClickListener {
	final OrderListFragment owner;
	private final int page;

	CompletedRetryListener(OrderListFragment orderListFragment, int page) {
		this.owner = orderListFragment;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		owner.loadCompletePage(10, page);
		owner.errorView.setVisibility(View.GONE);
		owner.listView.setVisibility(View.VISIBLE);
	}
}
