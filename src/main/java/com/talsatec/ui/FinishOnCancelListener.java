/*
 * Cancel listener that finishes the given activity, so cancelling the default loading dialog also
 * closes the screen.
 */
package com.talsatec.ui;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {

    final BaseActivity activity;
    
    FinishOnCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
