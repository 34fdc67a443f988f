/*
 * Click listener that restarts loading on its MyAskDetailsActivity by calling loadFirstPage on
 * each click.
 */
package com.talsatec.ui.account;

import android.view.View;

class MyAskDetailsRetryListener implements View.OnClickListener {
    final MyAskDetailsActivity activity;

    MyAskDetailsRetryListener(MyAskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFirstPage();
    }
}
