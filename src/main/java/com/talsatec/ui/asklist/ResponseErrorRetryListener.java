/*
 * Tap handler attached to errorView when the server returns a non-zero code; it acts like the
 * transport-error handler: hide errorView, reload page 1 in replace mode, show the list.
 */
package com.talsatec.ui.asklist;

import android.view.View;

class ResponseErrorRetryListener implements View.OnClickListener {

    final QuestionsResponseListener responseListener;


    ResponseErrorRetryListener(QuestionsResponseListener responseListener) {

        this.responseListener = responseListener;


    }

    @Override

    public void onClick(View v) {

        responseListener.askFragment.errorView.setVisibility(View.GONE);

        responseListener.askFragment.loadQuestions(1, String
                .valueOf(10), 0);

        responseListener.askFragment.listView.setVisibility(View.VISIBLE);

    }

}
