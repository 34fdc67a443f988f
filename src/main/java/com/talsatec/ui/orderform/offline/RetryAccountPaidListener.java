/*
 * Retry set on the error view after a failed completed-orders request: a tap swaps the error view
 * for the list and reloads completed orders.
 */
package com.talsatec.ui.orderform.offline;

import android.view.View;

class RetryAccountPaidListener implements View.OnClickListener {

    final OrderListHandler handler;

    RetryAccountPaidListener(OrderListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.orderListView.setVisibility(View.VISIBLE);
        handler.activity.dataErrorView.setVisibility(View.GONE);
        handler.activity.refreshCompletedOrders(true);
    }
}
