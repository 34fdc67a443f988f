/*
 * Tap handler for the empty servicing-list action link; it calls AppManager navigate with 1 and
 * does not use its handler field.
 */
package com.talsatec.ui.orderform.offline;

import android.view.View;

import com.talsatec.app.AppManager;

class EmptyServicingGoHomeListener implements View.OnClickListener {
    final OrderListHandler handler;

    EmptyServicingGoHomeListener(OrderListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        AppManager.getInstance().navigate(1);
    }
}
