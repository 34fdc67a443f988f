/*
 * Closes the offline unpaid order screen on any click by finishing the activity, with no result
 * set here.
 */
package com.talsatec.ui.neworder.details;

import android.view.View;

class OffLineObligationBackListener implements View.OnClickListener {
	
	final OffLineObligationActivity activity;
	
	OffLineObligationBackListener(OffLineObligationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
