/*
 * Checkbox listener that stores the visibility flag sent with a question: 0 while checked and 1
 * while unchecked; AskSubmitListener reads the flag at submit time.
 */
package com.talsatec.ui.ask;

import android.widget.CompoundButton;

class AskLookListener implements CompoundButton.OnCheckedChangeListener {
    final AskActivity activity;

    AskLookListener(AskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.lookFlag = 0;
        } else {
            activity.lookFlag = 1;
        }
    }
}
