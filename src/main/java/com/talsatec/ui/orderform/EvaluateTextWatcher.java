/*
 * Enforces EvaluateActivity's character cap on the comment box and keeps the counter view in step
 * with the text length.
 */
package com.talsatec.ui.orderform;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class EvaluateTextWatcher implements TextWatcher {
	final EvaluateActivity activity;

	EvaluateTextWatcher(EvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.contentEdit.length() > activity.maxLength) {
			if (activity.toast != null) {
				activity.toast.cancel();
			}
			activity.toast = Toast.makeText(activity, "超出字符限制！",
					Toast.LENGTH_SHORT);
			activity.toast.show();
			// Deletes everything past the cap, so 120 pasted characters become the first 100, then
			// moves the cursor back to the end.
			s.replace(activity.maxLength, activity.contentEdit.length(), "");
			activity.contentEdit.setText(s);
			activity.contentEdit.setSelection(activity.contentEdit.length());
			activity.numsView.setTextColor(Color.RED);
		} else {
			// Within the cap the counter turns black and shows length over cap, such as 37/100.
			activity.numsView.setTextColor(Color.BLACK);
			activity.numsView.setText(String.valueOf(activity.contentEdit
					.length())
					+ "/" + activity.maxLength);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// nothing
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// nothing
	}

}
