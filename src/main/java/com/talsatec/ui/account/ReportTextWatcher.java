/*
 * Limits ReportActivity's content field to 200 characters and keeps the counter label in step with
 * the field's length.
 */
package com.talsatec.ui.account;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.talsatec.activity.R;

class ReportTextWatcher implements TextWatcher {
	
	final ReportActivity activity;
	
	ReportTextWatcher(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.contentEdit.length() > 200) {
			// Any earlier toast is cancelled so that typing past the limit does not stack up
			// toasts.
			if (activity.toast != null) activity.toast.cancel();
			activity.toast = Toast.makeText(activity,R.string.report_out_nums,Toast.LENGTH_SHORT);
			activity.toast.show();
			// Cuts everything after character 200; pasting 250 characters leaves the first 200.
			s.replace(200, activity.contentEdit.length(), "");
			activity.contentEdit.setText(s);
			activity.contentEdit.setSelection(activity.contentEdit.length());

			activity.numsText.setTextColor(Color.RED);
		} else {
			activity.numsText.setTextColor(Color.BLACK);
			// The counter shows the current length over the 200 limit, for example 57/200.
			activity.numsText.setText(String.valueOf(activity.contentEdit.length())+"/"+ 200);
		}
	}
}
