/*
 * Forwards clicks on the view it is attached to into AgreementActivity, which then refreshes its
 * comment list.
 */
package com.talsatec.ui.product;

import android.view.View;
import android.view.View.OnClickListener;

class AgreementClickListener implements OnClickListener {
	
	final AgreementActivity activity;
	
	AgreementClickListener(AgreementActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshCommentList();
	}

}
