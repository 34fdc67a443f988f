/*
 * Closes the paid-order screen on click by finishing the owning AccountPaidActivity.
 */
package com.talsatec.ui.neworder.details;

import android.view.View;

class AccountPaidCloseClickListener implements View.OnClickListener {
    
    final AccountPaidActivity activity;

    AccountPaidCloseClickListener(AccountPaidActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();

	}
}
