package com.talsatec.ui.orderform.online;

import android.view.View;

class BackClickListener
implements View.OnClickListener
{	
	final OnLineOrderFormActivity activity;
	BackClickListener(OnLineOrderFormActivity param)
	{
		activity = param;
	}

	@Override
	public void onClick(View v)
	{		
		activity.finish();
	}
}
