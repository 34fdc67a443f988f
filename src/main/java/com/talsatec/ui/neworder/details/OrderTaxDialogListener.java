/*
 * Callback for the in-service tax prompt. Confirming calls the ctma phone from
 * activity.orderDetail, reaching the activity through the outer click listener. Cancelling
 * dismisses the dialog.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.net.Uri;

import com.talsatec.view.CommonDialog;
import com.talsatec.view.DialogCallback;

class OrderTaxDialogListener implements DialogCallback {
    
    final OrderTaxConsultClickListener outer;

    OrderTaxDialogListener(OrderTaxConsultClickListener orderTaxConsultClickListener, CommonDialog dialog) {
      this.outer = orderTaxConsultClickListener;
      this.dialog = dialog;
    }

    private final CommonDialog dialog;

    @Override
    public void onConfirm() {
		outer.activity.intent = new Intent();

		dialog.cancel();
		// ACTION_CALL starts the call directly, so the call-phone permission is needed or
		// startActivity throws a SecurityException.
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
