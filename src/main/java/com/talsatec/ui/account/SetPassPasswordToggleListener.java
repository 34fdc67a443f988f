/*
 * Checkbox listener for SetPassActivity that shows the password field in plain text when checked
 * and masks it when unchecked.
 */
package com.talsatec.ui.account;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class SetPassPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

	final SetPassActivity activity;
	
	SetPassPasswordToggleListener(SetPassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			// The cursor is returned to the end after each transformation change so that typing
			// keeps appending.
			activity.passwordEdit.setSelection(activity.passwordEdit.length());
		} else {
			activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			activity.passwordEdit.setSelection(activity.passwordEdit.length());
		}
	}
}
