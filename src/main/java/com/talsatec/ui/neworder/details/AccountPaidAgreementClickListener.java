/*
 * Opens the agreement screen for a paid order when clicked. It hands AgreementActivity the
 * activity's orderDetail as a serializable extra, along with HomePageTag "4" and order_online "1".
 * The Intent is kept in the shared activity.intent field before it is started.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talsatec.ui.product.AgreementActivity;

class AccountPaidAgreementClickListener implements View.OnClickListener{
    
    final AccountPaidActivity activity;

    AccountPaidAgreementClickListener(AccountPaidActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.intent = new Intent(activity, AgreementActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("agreement", activity.orderDetail);
		activity.intent.putExtras(bundle);
		activity.intent.putExtra("HomePageTag", "4");
		activity.intent.putExtra("order_online", "1");
		activity.startActivity(activity.intent);

	}
}
