package com.talsatec.ui.orderform;

import com.talsatec.view.CommonDialog;
import com.talsatec.view.DialogCallback;

class PayFailDialogListener implements DialogCallback {
	final OrderPayActivity activity;
	private final CommonDialog dialog;
	
	PayFailDialogListener(OrderPayActivity a, CommonDialog d) {
		this.activity = a;
		dialog = d;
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
