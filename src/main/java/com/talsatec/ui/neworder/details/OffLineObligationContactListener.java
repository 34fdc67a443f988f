/*
 * On any click, shows a toast telling the user the tax expert can be contacted directly after
 * payment.
 */
package com.talsatec.ui.neworder.details;

import android.view.View;

class OffLineObligationContactListener implements View.OnClickListener {
    final OffLineObligationActivity activity;

    OffLineObligationContactListener(OffLineObligationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showToast("付款后可以直接与财税师联系");
    }
}
