/*
 * Closes the in-service order screen on click by finishing its activity.
 */
package com.talsatec.ui.neworder.details;

import android.view.View;

class OrderCloseClickListener implements View.OnClickListener{
    
    final OrderInServiceActivity activity;

    OrderCloseClickListener(OrderInServiceActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();

	}
}
