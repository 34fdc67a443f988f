/*
 * Dialog callback for the contact-advisor prompt: confirming places a phone call to the order's
 * advisor number, and cancelling just closes the dialog.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.net.Uri;

import com.talsatec.view.CommonDialog;
import com.talsatec.view.DialogCallback;

/**
 * 
 * 点击确认拨打财税师电话监听器
 * 
 * 
 */
class CallDialogListener implements DialogCallback {
	
	final ContactAdvisorClickListener owner;
	private final CommonDialog dialog;

	CallDialogListener(ContactAdvisorClickListener owner, CommonDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		owner.activity.intent = new Intent();
		dialog.cancel();
		owner.activity.intent.setAction(Intent.ACTION_CALL);
		// The tel: URI is built from getCtmaPhone on the activity's orderDetail, so that detail
		// must already be set when the user confirms.
		owner.activity.intent.setData(Uri.parse("tel:" + owner.activity.orderDetail.getCtmaPhone()));
		owner.activity.startActivity(owner.activity.intent);
		dialog.cancel();
	}

	@Override
	public void onCancel() {
		dialog.cancel();
	}
}
