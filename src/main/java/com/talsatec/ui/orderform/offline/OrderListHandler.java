/*
 * Applies load results on the main thread: the response callbacks post here, and each case updates
 * the activity's list, adapter and placeholder views. Codes 101, 102 and 105 install a loaded list
 * for the obligation, completed and servicing tabs. Codes 103, 104 and 106 show the error view
 * with a retry for the same list, and 107 reloads the obligation list.
 */
package com.talsatec.ui.orderform.offline;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talsatec.adapter.OrderListAdapter;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
class OrderListHandler extends Handler {
    /**
     * The retry listeners created below reach the activity's views and refresh methods through
     * this field.
     */
    final OffLineOrderFormActivity activity;

    OrderListHandler(OffLineOrderFormActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Obligation success. An empty list shows the no-content view, its tip text and an
            // action link. Otherwise a new adapter over the list replaces the old one, so no
            // incremental update is needed.
            case 101:
                activity.dismissLoading();
                // msg.obj is the list parseOrders returned, which is already the activity's orders
                // list.
                activity.orders = (ArrayList) msg.obj;
                if (activity.orders.size() <= 0) {
                    activity.noContentView.setVisibility(View.VISIBLE);
                    activity.orderListView.setVisibility(View.GONE);
                    activity.noMessageText.setText("没有符合条件的订单");
                    activity.emptyActionText.setVisibility(View.VISIBLE);
                    activity.emptyActionText.setOnClickListener(new EmptyObligationGoHomeListener(this));
                } else {
                    activity.noContentView.setVisibility(View.GONE);
                    activity.orderListView.setVisibility(View.VISIBLE);
                    activity.orderAdapter = new OrderListAdapter(activity, activity.orders);
                    activity.orderListView.setAdapter(activity.orderAdapter);
                }
                break;


            // Completed success, same steps as 101 with EmptyCompletedGoHomeListener on the action
            // link.
            case 102:
                activity.dismissLoading();
                activity.orders = (ArrayList) msg.obj;
                if (activity.orders.size() <= 0) {
                    activity.noContentView.setVisibility(View.VISIBLE);
                    activity.orderListView.setVisibility(View.GONE);
                    activity.noMessageText.setText("没有符合条件的订单");
                    activity.emptyActionText.setVisibility(View.VISIBLE);
                    activity.emptyActionText.setOnClickListener(new EmptyCompletedGoHomeListener(this));
                } else {
                    activity.noContentView.setVisibility(View.GONE);
                    activity.orderListView.setVisibility(View.VISIBLE);
                    activity.orderAdapter = new OrderListAdapter(activity, activity.orders);
                    activity.orderListView.setAdapter(activity.orderAdapter);
                }
                break;
            // Obligation failure: hides the list and makes a tap on the error view reload the
            // obligation list.
            case 103:
                activity.dismissLoading();
                activity.orderListView.setVisibility(View.GONE);
                activity.dataErrorView.setVisibility(View.VISIBLE);
                activity.dataErrorView.setOnClickListener(new RetryObligationListener(this));
                break;

            // Completed failure. The callback dismisses loading before posting, so this case only
            // swaps views and sets the completed retry.
            case 104:
                activity.orderListView.setVisibility(View.GONE);
                activity.dataErrorView.setVisibility(View.VISIBLE);
                activity.dataErrorView.setOnClickListener(new RetryAccountPaidListener(this));
                break;

            // Servicing success, same steps as 101 with EmptyServicingGoHomeListener on the action
            // link.
            case 105:
                activity.dismissLoading();
                activity.orders = (ArrayList) msg.obj;
                if (activity.orders.size() <= 0) {
                    activity.noContentView.setVisibility(View.VISIBLE);
                    activity.orderListView.setVisibility(View.GONE);
                    activity.noMessageText.setText("没有符合条件的订单");
                    activity.emptyActionText.setVisibility(View.VISIBLE);
                    activity.emptyActionText.setOnClickListener(new EmptyServicingGoHomeListener(this));
                } else {
                    activity.noContentView.setVisibility(View.GONE);
                    activity.orderListView.setVisibility(View.VISIBLE);
                    activity.orderAdapter = new OrderListAdapter(activity, activity.orders);
                    activity.orderListView.setAdapter(activity.orderAdapter);
                }
                break;
            // Servicing failure; the error view's retry reloads the servicing list.
            case 106:
                activity.orderListView.setVisibility(View.GONE);
                activity.dataErrorView.setVisibility(View.VISIBLE);
                activity.dataErrorView.setOnClickListener(new RetryServicingListener(this));
                break;
            // Starts a fresh obligation load, clearing the current list first.
            case 107:
                activity.refreshObligationOrders(true);
                break;
            default:
                break;
        }
    }

}
