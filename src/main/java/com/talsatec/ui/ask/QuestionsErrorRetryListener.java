/*
 * Handler for the error view, armed after an unrecognised reply code. It hides the activity's
 * error view and requests the first page again through loadData.
 */
package com.talsatec.ui.ask;

import android.view.View;

class QuestionsErrorRetryListener implements View.OnClickListener {
    final QuestionsResponseListener parent;

    QuestionsErrorRetryListener(QuestionsResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.noErrorView.setVisibility(View.GONE);
        parent.activity.loadData();
    }
}
