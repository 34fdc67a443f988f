/*
 * Callback for a phone prompt. Confirming closes the dialog and dials the fragment's phone number
 * directly; cancelling only closes it.
 */
package com.talsatec.ui.asklist;

import android.content.Intent;
import android.net.Uri;

import com.talsatec.view.CommonDialog;
import com.talsatec.view.DialogCallback;

class CallDialogListener implements DialogCallback {

	final CaishuijieFragment fragment;
	private final CommonDialog dialog;

	CallDialogListener(CaishuijieFragment fragment, CommonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		fragment.intent = new Intent();
		dialog.cancel();
		// ACTION_CALL places the call without a dialer step, so the app needs the CALL_PHONE
		// permission.
		this.fragment.intent.setAction("android.intent.action.CALL");
		this.fragment.intent.setData(Uri.parse(new StringBuilder().append("tel:").append(this.fragment.phone).toString()));
		this.fragment.getActivity().startActivity(this.fragment.intent);
	}

	@Override
	public void onCancel() {
		dialog.cancel();
	}
}
