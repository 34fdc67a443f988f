/*
 * Tap handler AskHandler attaches to the error view on message 102: it shows the list again and
 * reloads page 1 in replace mode, with no network check first.
 */
package com.talsatec.ui.asklist;

import android.view.View;

class ErrorViewClickListener implements View.OnClickListener {

    final AskHandler handler;

    ErrorViewClickListener(AskHandler handler) {
        this.handler = handler;
    }


    @Override
    public void onClick(View v) {

        handler.askFragment.errorView.setVisibility(View.GONE);
        handler.askFragment.listView.setVisibility(View.VISIBLE);

        handler.askFragment.loadQuestions(1, String.valueOf(10), 0);

    }
}
