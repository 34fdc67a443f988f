/*
 * Click listener that holds a MyAskDetailsActivity and calls its finish on every click, closing
 * that screen.
 */
package com.talsatec.ui.account;

import android.view.View;

class MyAskDetailsBackListener implements View.OnClickListener {
    final MyAskDetailsActivity activity;

    MyAskDetailsBackListener(MyAskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
