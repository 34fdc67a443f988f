/*
 * Retries the obligation tab after TabCheckedListener showed the no-network view: it hides that
 * view, shows the list and calls refreshObligation(true).
 */
package com.talsatec.ui.orderform.online;

import android.view.View;

class TabObligationRetryListener
implements View.OnClickListener
{	
	final TabCheckedListener tabListener;
	TabObligationRetryListener(TabCheckedListener tabListener)
	{
		this.tabListener = tabListener;
	}
	@Override
	public void onClick(View v)
	{
		tabListener.activity.networkErrorView.setVisibility(View.GONE);
		tabListener.activity.orderList.setVisibility(View.VISIBLE);
		tabListener.activity.refreshObligation(true);
	}
}
