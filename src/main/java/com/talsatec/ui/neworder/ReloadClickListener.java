/*
 * Retries after a failed request by hiding the error view and reloading page 1 for the state the
 * handler recorded.
 */
package com.talsatec.ui.neworder;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final OrderListHandler handler;
	private final int status;

	ReloadClickListener(OrderListHandler orderListHandler, int state) {
		this.handler = orderListHandler;
		this.status = state;
	}

	@Override
	public void onClick(View v) {
		handler.owner.errorView.setVisibility(View.GONE);
		// States 1 to 5 match the arg1 values the callbacks send; any other value only hides the
		// error view.
		switch (status) {
		case 1:
			handler.owner.loadUnpaidIfOnline( true,1);
			break;
		case 2:
			handler.owner.loadNoServiceIfOnline(true, 1);
			break;
		case 3:
			handler.owner.loadServicingIfOnline(true, 1);
			break;
		case 4:
			handler.owner.loadCompleteIfOnline(true, 1);
			break;
		case 5:
			handler.owner.loadClosedIfOnline(true,1);
			break;
		}
	}
}
