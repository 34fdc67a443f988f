/*
 * Opens CtmaDetailsActivity from the in-service order screen, with the ctma id of the loaded order
 * as the extra "ctmaId".
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.view.View;

import com.talsatec.ui.product.CtmaDetailsActivity;

class OrderCtmaClickListener implements View.OnClickListener{
    
    final OrderInServiceActivity activity;

    OrderCtmaClickListener(OrderInServiceActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.intent = new Intent(activity, CtmaDetailsActivity.class);
		// This needs activity.orderDetail to be set already, which OrderDataCallback does on a
		// successful load.
		activity.intent.putExtra("ctmaId", activity.orderDetail.getCtmaId());
		activity.startActivity(activity.intent);
	}
}
