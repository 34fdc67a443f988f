/*
 * Closes the order form activity when the title bar back button, wired in setListeners, is tapped.
 */
package com.talsatec.ui.orderform.online;

import android.view.View;

class BackClickListener
implements View.OnClickListener
{	
	final OnLineOrderFormActivity activity;
	BackClickListener(OnLineOrderFormActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{		
		activity.finish();
	}
}
