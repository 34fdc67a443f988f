/*
 * Click handler that only shows a toast telling the user the tax advisor can be contacted after
 * payment.
 */
package com.talsatec.ui.neworder.details;

import android.view.View;

/**
 * 
 * 提示显示点击事件监听器
 * 
 * 
 */
class TaxAdvisorTipClickListener implements View.OnClickListener {
	
	final ObligationDetailsActivity activity;

	TaxAdvisorTipClickListener(ObligationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showToast("付款后可以直接与财税师联系");
	}
}
