/*
 * Retries the obligation-list request after message 103 shows the data error view: it swaps that
 * view back for the list and calls refreshObligation(true).
 */
package com.talsatec.ui.orderform.online;

import android.view.View;

class ObligationErrorRetryListener
implements View.OnClickListener
{	
	final OrderListHandler handler;
	ObligationErrorRetryListener(OrderListHandler handler)
	{
		this.handler = handler;
	}
	@Override
	public void onClick(View v)
	{
		handler.activity.orderList.setVisibility(View.VISIBLE);
		handler.activity.dataErrorView.setVisibility(View.GONE);
		handler.activity.refreshObligation(true);
	}
}
