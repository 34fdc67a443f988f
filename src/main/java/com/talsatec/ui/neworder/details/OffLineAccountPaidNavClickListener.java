/*
 * Any click, whichever view it came from, asks the AppManager singleton to navigate to 1; the
 * stored activity is not used.
 */
package com.talsatec.ui.neworder.details;

import android.view.View;

import com.talsatec.app.AppManager;

class OffLineAccountPaidNavClickListener implements View.OnClickListener {
	final OffLineAccountPaidActivity activity;

	OffLineAccountPaidNavClickListener(OffLineAccountPaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppManager.getInstance().navigate(1);
	}
}
