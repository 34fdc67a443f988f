/*
 * Click listener that finishes its AskActivity, closing the question screen without submitting.
 */
package com.talsatec.ui.ask;

import android.view.View;

class AskBackListener implements View.OnClickListener {
    final AskActivity activity;

    AskBackListener(AskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
