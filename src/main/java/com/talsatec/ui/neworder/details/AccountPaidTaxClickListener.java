/*
 * On click, shows a CommonDialog with a fixed prompt and registers an
 * AccountPaidTaxDialogListener. That listener carries this listener and the dialog, so its confirm
 * path can reach the activity's order detail and close the dialog.
 */
package com.talsatec.ui.neworder.details;

import android.view.View;

import com.talsatec.activity.R;
import com.talsatec.view.CommonDialog;

class AccountPaidTaxClickListener implements View.OnClickListener{
    
    final AccountPaidActivity activity;

    AccountPaidTaxClickListener(AccountPaidActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// 对话框
		final CommonDialog dialog = new CommonDialog(activity,
				R.style.csDialog, R.layout.common_dialog);
		dialog.show();
		dialog.setMessage("点击确认 联系财税师");
		dialog.setCallback(new AccountPaidTaxDialogListener(this, dialog));
	}
}
