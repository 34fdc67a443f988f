/*
 * Counts down the get-code button once per second by reposting itself on the activity's
 * countdownHandler. The field is decremented before the check, so a run starting at 60 first shows
 * 59S. When the count reaches 0, the label and clickability are restored.
 */
package com.talsatec.ui.account;

import com.talsatec.activity.R;

class CountdownTask implements Runnable {
    final CheckPhoneActivity activity;

    CountdownTask(final CheckPhoneActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        if (activity.countdown > 0) {
            activity.getCodeButton.setText(activity.countdown + "S");
            activity.getCodeButton.setClickable(false);
            activity.countdownHandler.postDelayed(this, 1000);
        } else {
            activity.getCodeButton.setText(R.string.get_auth_code);
            activity.countdownHandler.removeCallbacks(this);
            activity.getCodeButton.setClickable(true);
        }
    }

}
