/*
 * Submit button handler. With no network it shows a network message, and with an empty field a
 * prompt toast. Otherwise it passes the text and the current lookFlag to submitQuestion.
 */
package com.talsatec.ui.ask;

import android.view.View;
import android.widget.Toast;

import com.talsatec.activity.R;
import com.talsatec.util.NetworkUtils;

class AskSubmitListener implements View.OnClickListener {
    final AskActivity activity;

    AskSubmitListener(AskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String questions = activity.contentEdit.getText().toString();
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Only the exact empty string is rejected; whitespace-only text is still submitted.
            if ("".equals(questions)) {
                Toast.makeText(activity, R.string.ask_submit_toast_text, Toast.LENGTH_SHORT).show();
            } else {
                activity.submitQuestion(questions, activity.lookFlag);
            }
        }else{
            activity.showMessage(R.string.network_breaks);
        }
    }
}
