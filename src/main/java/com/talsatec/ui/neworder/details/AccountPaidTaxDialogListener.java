/*
 * Dialog callback behind the paid-order tax prompt. Confirming places a phone call to the order's
 * ctma phone number, reaching the activity through the outer click listener. Cancelling only
 * dismisses the dialog.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.net.Uri;

import com.talsatec.view.CommonDialog;
import com.talsatec.view.DialogCallback;

class AccountPaidTaxDialogListener implements DialogCallback {
    
    final AccountPaidTaxClickListener outer;

    AccountPaidTaxDialogListener(
			com.talsatec.ui.neworder.details.AccountPaidTaxClickListener accountPaidTaxClickListener,
			CommonDialog dialog) {
		this.outer=accountPaidTaxClickListener;
		this.dialog=dialog;
	}

	private final CommonDialog dialog;

    @Override
    public void onConfirm() {
		outer.activity.intent = new Intent();

		dialog.cancel();
		// ACTION_CALL dials at once instead of opening the dialer, so the app needs the call-phone
		// permission or startActivity throws a SecurityException.
		outer.activity.intent.setAction(Intent.ACTION_CALL);
		outer.activity.intent.setData(Uri
				.parse("tel:" + outer.activity.orderDetail.getCtmaPhone()));
		outer.activity.startActivity(outer.activity.intent);
		dialog.cancel();
    }

    @Override
    public void onCancel() {
		dialog.cancel();
    }
    
}
