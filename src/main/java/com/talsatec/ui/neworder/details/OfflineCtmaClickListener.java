/*
 * Opens CtmaDetailsActivity from the offline order screen, passing the loaded order's ctma id as
 * the extra "ctmaId".
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.view.View;

import com.talsatec.ui.product.CtmaDetailsActivity;

class OfflineCtmaClickListener implements View.OnClickListener{
    
    final OffLineObligationActivity activity;

    OfflineCtmaClickListener(OffLineObligationActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.intent = new Intent(activity, CtmaDetailsActivity.class);
		// orderDetail has to be set on the activity before this click, otherwise the getter call
		// throws.
		activity.intent.putExtra("ctmaId", activity.orderDetail.getCtmaId());
		activity.startActivity(activity.intent);
	}
}
