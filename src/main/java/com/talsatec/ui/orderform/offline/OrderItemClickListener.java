/*
 * Opens the detail screen for a tapped order, choosing the activity from currentTab and passing
 * the order's id as "order_id". The position indexes the activity's orders list, which the handler
 * uses to build the adapter after each load, so rows and list entries line up. Tabs 0 and 1 use
 * request code 1 and tab 2 uses 2. However, the activity's onActivityResult branches only on the
 * result code. A currentTab outside 0 to 2 opens nothing.
 */
package com.talsatec.ui.orderform.offline;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talsatec.model.order.OrderItem;
import com.talsatec.ui.neworder.details.OffLineAccountPaidActivity;
import com.talsatec.ui.neworder.details.OffLineObligationActivity;
import com.talsatec.ui.neworder.details.OrderInServiceActivity;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OffLineOrderFormActivity activity;

    OrderItemClickListener(OffLineOrderFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (activity.currentTab) {
            case 0:
                activity.intent = new Intent(activity, OffLineObligationActivity.class);
                activity.intent.putExtra("order_id", ((OrderItem) activity.orders.get(position)).getOrderId());
                activity.startActivityForResult(activity.intent, 1);
                break;
            case 1:
                activity.intent = new Intent(activity, OffLineAccountPaidActivity.class);
                activity.intent.putExtra("order_id", ((OrderItem) activity.orders.get(position)).getOrderId());
                activity.startActivityForResult(activity.intent, 1);
                break;
            case 2:
                activity.intent = new Intent(activity, OrderInServiceActivity.class);
                activity.intent.putExtra("order_id", ((OrderItem) activity.orders.get(position)).getOrderId());
                activity.startActivityForResult(activity.intent, 2);
                break;
            default:
                break;
        }

    }
}
