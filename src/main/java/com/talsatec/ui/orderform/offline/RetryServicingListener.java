/*
 * Retry set on the error view after a failed servicing request: a tap swaps the error view for the
 * list and reloads servicing orders.
 */
package com.talsatec.ui.orderform.offline;

import android.view.View;

class RetryServicingListener implements View.OnClickListener {
    final OrderListHandler handler;

    RetryServicingListener(OrderListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.orderListView.setVisibility(View.VISIBLE);
        handler.activity.dataErrorView.setVisibility(View.GONE);
        handler.activity.refreshServicingOrders(true);
    }

}
