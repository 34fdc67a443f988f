/*
 * Click handler that closes its ObligationDetailsActivity by calling finish, without setting a
 * result.
 */
package com.talsatec.ui.neworder.details;

import android.view.View;

/**
 * 
 * 关闭页面点击事件监听器
 * 
 * 
 */
class FinishClickListener implements View.OnClickListener {
	
	final ObligationDetailsActivity activity;

	FinishClickListener(ObligationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
