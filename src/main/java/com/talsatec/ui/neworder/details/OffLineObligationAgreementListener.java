/*
 * Opens the agreement screen for an unpaid offline order, passing the activity's OrderDetail as a
 * Serializable under agreement plus the order_online and HomePageTag string extras.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talsatec.ui.product.AgreementActivity;

class OffLineObligationAgreementListener implements View.OnClickListener {
    final OffLineObligationActivity activity;

    OffLineObligationAgreementListener(OffLineObligationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity itself is the intent's context, and the intent is kept in activity.intent,
        // replacing its previous value.
        activity.intent = new Intent(activity, AgreementActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("agreement", activity.orderDetail);
        activity.intent.putExtras(bundle);
        activity.intent.putExtra("order_online", "0");
        activity.intent.putExtra("HomePageTag", "4");
        activity.startActivity(activity.intent);
    }
}
