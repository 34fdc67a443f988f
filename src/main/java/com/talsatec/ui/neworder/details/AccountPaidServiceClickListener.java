/*
 * On click, asks the AppManager singleton to navigate to destination 1; the held activity is not
 * touched.
 */
package com.talsatec.ui.neworder.details;

import android.view.View;

import com.talsatec.app.AppManager;

class AccountPaidServiceClickListener implements View.OnClickListener{
    
    final AccountPaidActivity activity;

    AccountPaidServiceClickListener(AccountPaidActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		AppManager.getInstance().navigate(
				1);

	}
}
