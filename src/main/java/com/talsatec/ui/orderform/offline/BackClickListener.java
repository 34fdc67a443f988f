/*
 * Closes the order-list screen when the title bar's back button is tapped, by finishing the
 * activity.
 */
package com.talsatec.ui.orderform.offline;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final OffLineOrderFormActivity activity;

    BackClickListener(OffLineOrderFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
