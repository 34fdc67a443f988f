/*
 * Loads the list for the checked tab: obligation sets tab 0, the completed tab sets 1, and
 * servicing sets 2. When the network is available it calls that tab's refresh. Otherwise it shows
 * the no-network view and sets a tab-specific retry listener, which replaces any listener set
 * earlier on that shared view. currentTab is set in both cases, so item taps map to the new tab
 * even if its list never loaded.
 */
package com.talsatec.ui.orderform.offline;

import android.view.View;
import android.widget.RadioGroup;

import com.talsatec.activity.R;
import com.talsatec.util.NetworkUtils;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final OffLineOrderFormActivity activity;

    TabCheckedListener(OffLineOrderFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.ser_obligation_btn:
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    activity.refreshObligationOrders(true);
                } else {
                    activity.noNetworkView.setVisibility(View.VISIBLE);
                    activity.orderListView.setVisibility(View.GONE);
                    activity.noNetworkView.setOnClickListener(new RetryObligationFromTabListener(this));
                }
                activity.currentTab = 0;
                break;
            case R.id.ser_account_paid_btn:
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    activity.refreshCompletedOrders(true);
                } else {
                    activity.noNetworkView.setVisibility(View.VISIBLE);
                    activity.orderListView.setVisibility(View.GONE);
                    activity.noNetworkView.setOnClickListener(new RetryAccountPaidFromTabListener(this));
                }
                activity.currentTab = 1;
                break;
            case R.id.ser_online_service:
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    activity.refreshServicingOrders(true);
                } else {
                    activity.noNetworkView.setVisibility(View.VISIBLE);
                    activity.orderListView.setVisibility(View.GONE);
                    activity.noNetworkView.setOnClickListener(new RetryServicingFromTabListener(this));
                }
                activity.currentTab = 2;
                break;


            default:
                break;
        }

    }

}
