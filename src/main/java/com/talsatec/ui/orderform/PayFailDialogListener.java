/*
 * Closes OrderPayActivity's pay-failure dialog on either button; neither button starts another
 * action.
 */
package com.talsatec.ui.orderform;

import com.talsatec.view.CommonDialog;
import com.talsatec.view.DialogCallback;

class PayFailDialogListener implements DialogCallback {
	final OrderPayActivity activity;
	private final CommonDialog dialog;
	
	PayFailDialogListener(OrderPayActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.cancel();
	}

	@Override
	public void onCancel() {
		dialog.cancel();
	}

}
