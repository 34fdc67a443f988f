/*
 * Click handler for the question layout: gives the content field focus and asks the input method
 * to show the keyboard for it.
 */
package com.talsatec.ui.ask;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class AskEditClickListener implements View.OnClickListener {
    final AskActivity activity;

    AskEditClickListener(AskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Focusable and focusable-in-touch-mode are set first, because requestFocus does not move
        // focus to a view that cannot take it.
        activity.contentEdit.setFocusable(true);
        activity.contentEdit.setFocusableInTouchMode(true);
        activity.contentEdit.requestFocus();
        InputMethodManager inputManager =  (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //软件盘是否显示
        inputManager.showSoftInput(activity.contentEdit, InputMethodManager.SHOW_FORCED);
        // toggleSoftInput flips the keyboard between shown and hidden relative to its current
        // state.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
