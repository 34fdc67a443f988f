/*
 * Any click asks the AppManager singleton to navigate to 1; the stored activity is not used.
 */
package com.talsatec.ui.neworder.details;

import android.view.View;

import com.talsatec.app.AppManager;

class OffLineObligationNavListener implements View.OnClickListener {
	final OffLineObligationActivity activity;

	OffLineObligationNavListener(OffLineObligationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppManager.getInstance().navigate(1);
	}
}
