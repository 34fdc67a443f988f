/*
 * Retry for the servicing tab opened while offline. A tap hides the no-network view, shows the
 * list and reloads servicing orders without rechecking the network.
 */
package com.talsatec.ui.orderform.offline;

import android.view.View;

class RetryServicingFromTabListener implements View.OnClickListener {

    final TabCheckedListener tabListener;

    RetryServicingFromTabListener(TabCheckedListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public void onClick(View v) {
        tabListener.activity.noNetworkView.setVisibility(View.GONE);
        tabListener.activity.orderListView.setVisibility(View.VISIBLE);
        tabListener.activity.refreshServicingOrders(true);
    }
}
