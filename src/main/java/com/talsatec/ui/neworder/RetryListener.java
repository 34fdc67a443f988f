/*
 * Retry action that OrderListHandler2 sets on the error view: it hides the view and reloads page 1
 * of the list given by type, where 1 is no-paid, 2 is complete and 3 is close; any other value
 * only hides the view.
 */
package com.talsatec.ui.neworder;

import android.view.View;

class RetryListener implements android.view.View.OnClickListener {
	final OrderListHandler2 handler;
	private final int type;

	RetryListener(OrderListHandler2 orderListHandler2, int listType) {
		this.handler = orderListHandler2;
		this.type = listType;
	}

	@Override
	public void onClick(View param) {
		handler.fragment.errorView.setVisibility(View.GONE);
		switch (this.type) {
		case 1:
			handler.fragment.loadNoPaidIfConnected(true, 1);
			break;
		case 2:
			handler.fragment.loadCompleteIfConnected(true, 1);
			break;
		case 3:
			handler.fragment.loadCloseIfConnected(true, 1);
			break;
		}
	}
}
