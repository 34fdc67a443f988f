/*
 * Set on the no-network view at startup; a tap hides that view, shows the list again and reloads
 * the obligation list.
 */
package com.talsatec.ui.orderform.offline;

import android.view.View;

class NetworkRetryListener implements View.OnClickListener {
    final OffLineOrderFormActivity activity;

    NetworkRetryListener(OffLineOrderFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.noNetworkView.setVisibility(View.GONE);
        activity.orderListView.setVisibility(View.VISIBLE);
        activity.refreshObligationOrders(true);
    }
}
