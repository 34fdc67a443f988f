package com.talsatec.ui.neworder;

import android.view.View;

/**
 * Retry for completed orders: requests again with 10 and the saved state, then shows the list.
 */
class CompletedRetryListener implements View.OnClickListener {
	final OrderListFragment owner;
	private final int status;

	CompletedRetryListener(OrderListFragment orderListFragment, int state) {
		this.owner = orderListFragment;
		this.status = state;
	}

	@Override
	public void onClick(View v) {
		owner.loadCompletePage(10, status);
		owner.errorView.setVisibility(View.GONE);
		owner.listView.setVisibility(View.VISIBLE);
	}
}
