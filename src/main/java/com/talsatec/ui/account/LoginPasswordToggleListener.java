/*
 * Checkbox listener for LoginActivity that shows the password in plain text when checked and masks
 * it when unchecked.
 */
package com.talsatec.ui.account;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class LoginPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
		
	final LoginActivity activity;
	
	LoginPasswordToggleListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			// The cursor is moved back to the end after the transformation change so that typing
			// continues at the end of the text.
			activity.passwordInput.setSelection(activity.passwordInput.length());
		} else {
			activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			activity.passwordInput.setSelection(activity.passwordInput.length());
		}
	}
}
