/*
 * Tap handler attached to errorView after a transport error: it hides the error view, reloads page
 * 1 replacing the list, and shows the list again, reaching the fragment through the response
 * listener.
 */
package com.talsatec.ui.asklist;

import android.view.View;

class ResponseErrorReloadListener implements View.OnClickListener {

    final QuestionsResponseListener responseListener;

    ResponseErrorReloadListener(QuestionsResponseListener responseListener) {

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
