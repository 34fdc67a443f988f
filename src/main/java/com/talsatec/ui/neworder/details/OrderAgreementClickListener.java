/*
 * Opens the agreement screen for an in-service order. It passes activity.orderDetail as the
 * serializable "agreement" extra, HomePageTag "4" and order_online "0", where the paid-order
 * listener passes "1". The Intent is stored on activity.intent.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talsatec.ui.product.AgreementActivity;

class OrderAgreementClickListener implements View.OnClickListener{
    
    final OrderInServiceActivity activity;

    OrderAgreementClickListener(OrderInServiceActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.intent = new Intent(activity, AgreementActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("agreement", activity.orderDetail);
		activity.intent.putExtras(bundle);
		activity.intent.putExtra("HomePageTag", "4");
		activity.intent.putExtra("order_online", "0");
		activity.startActivity(activity.intent);

	}
}
