/*
 * Checkbox listener for ModifPassActivity that reveals the new-password field when checked and
 * masks it when unchecked; only newPassEdit is affected.
 */
package com.talsatec.ui.account;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class ModifPassPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	final ModifPassActivity activity;
	
	ModifPassPasswordToggleListener(ModifPassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.newPassEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			// The cursor is put back at the end after each transformation change so that further
			// typing appends to the text.
			activity.newPassEdit.setSelection(activity.newPassEdit.length());
		} else {
			activity.newPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			activity.newPassEdit.setSelection(activity.newPassEdit.length());
		}
	}
}
