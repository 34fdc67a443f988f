/*
 * Click handler that ignores its activity and asks the AppManager singleton to navigate with the
 * value 1.
 */
package com.talsatec.ui.neworder.details;

import android.view.View;

import com.talsatec.app.AppManager;

/**
 * 
 * 页面跳转点击监听器
 * 
 * 
 */
class HomeClickListener implements View.OnClickListener {
	
	final ObligationDetailsActivity activity;

	HomeClickListener(ObligationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AppManager.getInstance().navigate(1);
	}
}
