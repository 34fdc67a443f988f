/*
 * Click listener that finishes its QuestionsAnswerActivity, closing the answer screen.
 */
package com.talsatec.ui.ask;

import android.view.View;

class QuestionsBackListener implements View.OnClickListener {
    final QuestionsAnswerActivity activity;

    QuestionsBackListener(QuestionsAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
