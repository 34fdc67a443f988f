/*
 * Handler for the no-network view. It hides that view and calls loadData, which shows the view
 * again if the network is still down.
 */
package com.talsatec.ui.ask;

import android.view.View;

class QuestionsRetryListener implements View.OnClickListener {
    final QuestionsAnswerActivity activity;

    QuestionsRetryListener(QuestionsAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.noNetworkView.setVisibility(View.GONE);
        activity.loadData();
    }
}
