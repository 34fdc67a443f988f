/*
 * Retry click handler that reloads the agreement description page by calling
 * AgreementActivity.loadDescriptionPage on each tap.
 */
package com.talsatec.ui.product;

import android.view.View;

class AgreementRetryClickListener implements View.OnClickListener {
    final AgreementActivity activity;

    AgreementRetryClickListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadDescriptionPage();
    }
}
