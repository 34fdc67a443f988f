/*
 * Handles a tap on the network error view shown by onCreate: it hides that view, shows the order
 * list again and reloads the obligation tab with a loading indicator.
 */
package com.talsatec.ui.orderform.online;

import android.view.View;

class ActivityNetworkRetryListener
implements View.OnClickListener
{	
	final OnLineOrderFormActivity activity;
	ActivityNetworkRetryListener(OnLineOrderFormActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.networkErrorView.setVisibility(View.GONE);
		activity.orderList.setVisibility(View.VISIBLE);
		activity.refreshObligation(true);
	}
}
