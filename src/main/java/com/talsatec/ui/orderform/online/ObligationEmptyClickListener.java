/*
 * Handles a tap on the obligation tab's empty-list action text by asking AppManager to navigate to
 * target 1.
 */
package com.talsatec.ui.orderform.online;

import android.view.View;

import com.talsatec.app.AppManager;

class ObligationEmptyClickListener
implements View.OnClickListener
{	
	final OrderListHandler handler;
	ObligationEmptyClickListener(OrderListHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onClick(View v)
	{
		AppManager.getInstance().navigate(1);
	}
}
