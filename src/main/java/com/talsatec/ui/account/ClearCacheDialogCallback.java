/*
 * Dialog callback for MoreSetActivity's clear-cache prompt: confirming clears cached images under
 * AppConfig.imageDir and resets the shown size, while cancelling only closes the dialog.
 */
package com.talsatec.ui.account;

import com.talsatec.activity.R;
import com.talsatec.model.AppConfig;
import com.talsatec.util.FileUtils;
import com.talsatec.view.CommonDialog;
import com.talsatec.view.DialogCallback;

class ClearCacheDialogCallback implements DialogCallback{
	
	final MoreSetActivity activity;
	private final CommonDialog loadingDialog;

	ClearCacheDialogCallback(MoreSetActivity activity,CommonDialog loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void onConfirm() {
		try {
			loadingDialog.cancel();
			FileUtils.clearOlderThan(AppConfig.imageDir, 1000L); 
			Thread.sleep(500);
			activity.cacheSizeText.setText("0.00B");
			activity.showMessage(R.string.moreset_clearn_succ);
		} catch (Exception e) {
			e.printStackTrace();
			// An exception thrown before the label update leaves the size text unchanged and shows
			// the failure message instead of the success one.
			activity.showMessage(R.string.moreset_clearn_fail);
		}
	}

	@Override
	public void onCancel() {
		loadingDialog.cancel();
	}
}
