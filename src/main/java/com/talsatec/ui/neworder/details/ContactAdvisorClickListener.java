/*
 * Click handler that shows a CommonDialog asking the user to confirm contacting the advisor;
 * CallDialogListener handles the dialog's buttons.
 */
package com.talsatec.ui.neworder.details;

import android.view.View;

import com.talsatec.activity.R;
import com.talsatec.view.CommonDialog;

/**
 * 
 * 联系财税师监听器
 * 
 * 
 */
class ContactAdvisorClickListener implements View.OnClickListener {
	
	final OffLineAccountPaidActivity activity;

	ContactAdvisorClickListener(OffLineAccountPaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		final CommonDialog dialog = new CommonDialog(activity, R.style.csDialog, R.layout.common_dialog);
		dialog.show();
		dialog.setMessage("点击确认 联系财税师");
		// The callback gets this listener so it can reach the activity, and the dialog so it can
		// close it.
		dialog.setCallback(new CallDialogListener(this, dialog));
	}
}
