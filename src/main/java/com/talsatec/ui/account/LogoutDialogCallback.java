/*
 * Confirm and cancel callback for MoreSetActivity's logout dialog. Confirming broadcasts the
 * "logout_success" action and clears the stored user, login flag and session in shared
 * preferences. After a 500 ms pause it closes the dialog and the settings screen.
 */
package com.talsatec.ui.account;

import android.content.Intent;

import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.view.CommonDialog;
import com.talsatec.view.DialogCallback;

class LogoutDialogCallback implements DialogCallback{

	final MoreSetActivity activity;
	private final CommonDialog loadingDialog;

	LogoutDialogCallback(MoreSetActivity activity,CommonDialog loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent();
		intent.setAction("logout_success");
		activity.getApplicationContext().sendBroadcast(intent);
		SharedPrefsUtils.putObject(activity, "user", null);
		SharedPrefsUtils.putBoolean(activity, "is_login",false);
		SharedPrefsUtils.putString(activity, "session","");
		try {
			Thread.sleep(500);
			loadingDialog.cancel();
			activity.finish();
		} catch (InterruptedException e) {
			// If the pause is interrupted, the dialog stays open and the activity is not finished,
			// although the logout data has already been cleared.
			e.printStackTrace();
		}

	}

	@Override
	public void onCancel() {
		loadingDialog.cancel();
	}
}
