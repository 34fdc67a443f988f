/*
 * Click handler that opens AgreementActivity for the order on ObligationDetailsActivity, passing
 * the whole order detail as a serializable extra plus two fixed string flags.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talsatec.ui.product.AgreementActivity;

/**
 * 
 * 查看协议监听器
 * 
 * 
 */
class AgreementClickListener implements View.OnClickListener {
	
	final ObligationDetailsActivity activity;

	AgreementClickListener(ObligationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The intent is stored in the activity's shared intent field, replacing whatever intent
		// was kept there before.
		activity.intent = new Intent(activity, AgreementActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("agreement", activity.orderDetail);
		activity.intent.putExtras(bundle);
		activity.intent.putExtra("HomePageTag", "4");
		activity.intent.putExtra("order_online", "1");
		activity.startActivity(activity.intent);
	}
}
