/*
 * Handles a tap on the complete tab's empty-list action text by asking AppManager to navigate to
 * target 1.
 */
package com.talsatec.ui.orderform.online;

import android.view.View;

import com.talsatec.app.AppManager;

class CompleteEmptyClickListener
implements View.OnClickListener
{	
	final OrderListHandler handler;
	CompleteEmptyClickListener(OrderListHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onClick(View v)
	{
		AppManager.getInstance().navigate(1);
	}
}
