/*
 * Click handler armed on the error view by a failed request; each click reruns the activity's
 * loadData.
 */
package com.talsatec.ui.ask;

import android.view.View;

class QuestionsReloadListener implements View.OnClickListener {
    final QuestionsResponseListener parent;

    QuestionsReloadListener(QuestionsResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.loadData();
    }
}
