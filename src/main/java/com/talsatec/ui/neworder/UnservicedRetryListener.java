package com.talsatec.ui.neworder;

import android.view.View;

/**
 * Retry for unserviced orders: requests again with 10 and the saved state, then shows the list.
 */
class UnservicedRetryListener implements View.OnClickListener {
	final OrderListFragment owner;
	private final int status;

	UnservicedRetryListener(OrderListFragment orderListFragment, int state) {
		this.owner = orderListFragment;
		this.status = state;
	}

	@Override
	public void onClick(View v) {
		owner.loadNoServicePage(10, status);
		owner.errorView.setVisibility(View.GONE);
		owner.listView.setVisibility(View.VISIBLE);
	}
}
