/*
 * Forwards a click to the offline order screen's cancelOrder, passing that activity's current
 * orderId; the cancel request itself is made there.
 */
package com.talsatec.ui.neworder.details;

import android.view.View;

/**
 * Cancels the order identified by the activity's orderId.
 */
class OfflineCancelClickListener implements View.OnClickListener {
    
    final OffLineObligationActivity activity;

    OfflineCancelClickListener(OffLineObligationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.cancelOrder(activity.orderId);
    }
    
}
