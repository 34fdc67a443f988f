/*
 * Opens the agreement screen for an offline paid order, passing the activity's OrderDetail as a
 * Serializable under agreement together with the HomePageTag and order_online string extras.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talsatec.ui.product.AgreementActivity;

class OffLineAccountPaidAgreementListener implements View.OnClickListener {

	final OffLineAccountPaidActivity activity;

	OffLineAccountPaidAgreementListener(OffLineAccountPaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 打开协议页面
		activity.intent = new Intent(activity.context, AgreementActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("agreement", activity.orderDetail);
		activity.intent.putExtras(bundle);
		activity.intent.putExtra("HomePageTag", "4");
		activity.intent.putExtra("order_online", "0");
		// The intent is built from activity.context and stays in the shared activity.intent field,
		// replacing whatever it held before.
		activity.startActivity(activity.intent);
	}
}
