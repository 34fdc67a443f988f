/*
 * Routes taps on the header's right button: a logged-in user opens AskActivity for a result, and
 * anyone else opens LoginActivity, which is started without a result.
 */
package com.talsatec.ui.asklist;

import android.content.Intent;
import android.view.View;

import com.talsatec.ui.account.LoginActivity;
import com.talsatec.ui.ask.AskActivity;
import com.talsatec.util.LoginUtils;

class AskButtonClickListener implements View.OnClickListener {

    final AskListFragment askFragment;

    AskButtonClickListener(AskListFragment askFragment) {
        this.askFragment = askFragment;
    }

    @Override
    public void onClick(View v) {
        if (LoginUtils.isLoggedIn(askFragment.getActivity())) {
            Intent intent = new Intent(askFragment.getActivity(), AskActivity.class);
            // The fragment's onActivityResult ignores this request code and reloads page 1
            // whenever the result code is 1.
            askFragment.startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(askFragment.getActivity(), LoginActivity.class);
            askFragment.startActivity(intent);
        }
    }
}
