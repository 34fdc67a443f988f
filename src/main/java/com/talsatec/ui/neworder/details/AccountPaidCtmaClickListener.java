/*
 * Opens CtmaDetailsActivity on click, passing the order's ctma id as the extra "ctmaId".
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.view.View;

import com.talsatec.ui.product.CtmaDetailsActivity;

class AccountPaidCtmaClickListener implements View.OnClickListener{
    
    final AccountPaidActivity activity;

    AccountPaidCtmaClickListener(AccountPaidActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.intent = new Intent(activity, CtmaDetailsActivity.class);
		// activity.orderDetail must already be loaded when this runs, or the getter call throws.
		activity.intent.putExtra("ctmaId", activity.orderDetail.getCtmaId());
		activity.startActivity(activity.intent);
	}
}
