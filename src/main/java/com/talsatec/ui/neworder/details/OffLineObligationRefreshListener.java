/*
 * On any click, reloads the order detail by calling the activity's loadOrderDetail with its
 * current orderId and the argument 1.
 */
package com.talsatec.ui.neworder.details;

import android.view.View;

class OffLineObligationRefreshListener implements View.OnClickListener {
	final OffLineObligationActivity activity;
	
	OffLineObligationRefreshListener(OffLineObligationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadOrderDetail(activity.orderId, 1);
	}
}
