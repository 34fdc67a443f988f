/*
 * Set by AskDetailsListener after a non-success reply code: tapping the error layout shows the
 * list again, hides the error view and reloads the first page.
 */
package com.talsatec.ui.account;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final AskDetailsListener parent;

    RetryClickListener(final AskDetailsListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.listView.setVisibility(View.VISIBLE);
        parent.activity.errorLayout.setVisibility(View.GONE);
        parent.activity.loadFirstPage();
    }
}
