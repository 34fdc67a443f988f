package com.talsatec.ui.neworder.details;

import android.view.View;

/**
 * Despite its name this listener cancels the order identified by the activity's orderId.
 */
class OfflineAmountClickListener implements View.OnClickListener {
    
    final OffLineObligationActivity activity;

    OfflineAmountClickListener(OffLineObligationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.cancelOrder(activity.orderId);
    }
    
}
