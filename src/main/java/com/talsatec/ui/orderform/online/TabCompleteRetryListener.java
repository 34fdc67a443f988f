/*
 * Retries the complete tab after TabCheckedListener showed the no-network view: it hides that
 * view, shows the list and calls refreshComplete(true).
 */
package com.talsatec.ui.orderform.online;

import android.view.View;

class TabCompleteRetryListener
implements View.OnClickListener
{	
	final TabCheckedListener tabListener;
	TabCompleteRetryListener(TabCheckedListener tabListener)
	{
		this.tabListener = tabListener;
	}
	@Override
	public void onClick(View v)
	{
		tabListener.activity.networkErrorView.setVisibility(View.GONE);
		tabListener.activity.orderList.setVisibility(View.VISIBLE);
		tabListener.activity.refreshComplete(true);
	}
}
