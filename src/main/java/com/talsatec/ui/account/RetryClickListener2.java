/*
 * Set by AskDetailsListener after a network failure: tapping the error layout restores the list,
 * hides the error view and reloads the first page.
 */
package com.talsatec.ui.account;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final AskDetailsListener parent;

    RetryClickListener2(final AskDetailsListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.listView.setVisibility(View.VISIBLE);
        parent.activity.errorLayout.setVisibility(View.GONE);
        parent.activity.loadFirstPage();
    }
}
