/*
 * Keeps the question field within maxLength and updates the counter. Over-limit text is cut back
 * to the limit with a warning toast and a red counter. Otherwise the counter turns black and shows
 * length/limit.
 */
package com.talsatec.ui.ask;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class AskTextWatcher implements TextWatcher {
    final AskActivity activity;

    AskTextWatcher(AskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.contentEdit.length() > activity.maxLength) {
            // Cancels the previous warning so rapid overflow shows one toast rather than a queue
            // of them.
            if (activity.toast != null) {
                activity.toast.cancel();
            }
            activity.toast = Toast.makeText(activity, "超出字符限制！", Toast.LENGTH_SHORT);
            activity.toast.show();
            // For example, with limit 200 and 205 characters the range 200 to 205 is deleted,
            // leaving 200. setText and setSelection then put the cursor at the end.
            s.replace(activity.maxLength, activity.contentEdit.length(), "");
            activity.contentEdit.setText(s);
            activity.contentEdit.setSelection(activity.contentEdit.length());
            activity.countView.setTextColor(Color.RED);
        } else {
            activity.countView.setTextColor(Color.BLACK);
            activity.countView.setText(String.valueOf(activity.contentEdit.length()) + "/" + activity.maxLength);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }
}
