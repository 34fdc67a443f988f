/*
 * Click handler that closes its OffLineAccountPaidActivity, returning to whatever screen sits
 * below it on the back stack.
 */
package com.talsatec.ui.neworder.details;

import android.view.View;

/**
 * 
 * 返回操作监听器
 * 
 * 
 */
class BackClickListener implements View.OnClickListener {
	
	final OffLineAccountPaidActivity activity;

	BackClickListener(OffLineAccountPaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
